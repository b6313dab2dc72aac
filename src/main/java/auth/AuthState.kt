package auth

import session.UserSession

/** Whether the user is signed in, or browses as a guest without an account. */
object AuthState {

    /** Set while the user browses without an account. */
    var guest = false

    @JvmField
    val state = State()

    class State {
        fun isLoggedIn(): Boolean = UserSession.instance.isLoggedIn

        fun isGuest(): Boolean = guest
    }
}
