package mvp

/** Lifecycle of a presenter: started once its view is ready, and reset to its first state. */
interface PickerLifecycle {
    fun start()
    fun resetToDefaults()
}
