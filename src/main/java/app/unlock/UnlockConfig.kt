package app.unlock

/** App-wide settings of the hidden-store unlock screen, provided to its view model. */
object UnlockConfig
