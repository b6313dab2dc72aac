package adapters

/** The adapter that holds a clicked item, handed to item event hooks. */
interface ItemClickParent
