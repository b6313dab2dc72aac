package app.location

/** The device location could not be had; [permanent] when the user refused the permission. */
class LocationException(val permanent: Boolean, message: String? = null) : Exception(message)
