package app.compat

/** The module that the singleton component builds the local database with. */
class TrackingDescriptions
