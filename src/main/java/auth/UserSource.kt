package auth

/** How the user signed in or up. */
enum class UserSource {
    EMAIL_USER,
    FACEBOOK_USER,
    GOOGLE_USER
}
