package adapters

/** The adapter an item click comes from, handed to item click handlers. */
interface ViewHolderBase
