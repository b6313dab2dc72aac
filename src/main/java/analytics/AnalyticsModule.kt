package analytics

/** The module that the singleton component hands to the session provider. */
class AnalyticsModule
