package app.core

/** The app's privacy preferences, handed to the privacy screens. */
object PrivacyConfig
