package auth

/** How the user signed in or up. */
enum class UserSource {
    EMAIL_USER
}
