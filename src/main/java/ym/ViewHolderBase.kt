package ym

/** The adapter that holds the clicked row of a list. */
interface ViewHolderBase
