package optin

/** Where the opt-in screen was opened from. */
enum class OptInContext {
    SIGNUP,
    LOGIN,
    REOPTIN,
}
