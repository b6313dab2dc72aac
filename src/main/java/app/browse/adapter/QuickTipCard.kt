package app.browse.adapter

/** The card of tips at the top of the browse list's first page. */
class QuickTipCard
