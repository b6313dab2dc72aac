package filters

/** Kinds of surplus food a user can ask to see; SHOW_ALL stands for no preference. */
enum class ItemCategory {
    SHOW_ALL,
    MEALS,
    BAKED_GOODS,
    GROCERIES,
    OTHER
}
