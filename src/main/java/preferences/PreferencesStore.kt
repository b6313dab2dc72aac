package preferences

/** The preferences module that the repositories are built with. */
class PreferencesStore {
    companion object {
        @JvmField
        val INSTANCE = PreferencesStore()

        @JvmField
        val DEFAULT = INSTANCE
    }
}
