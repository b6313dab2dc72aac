/*
 * Sets up Google sign-in for an Activity and turns the sign-in result Intent into a
 * GoogleLoginListener call. The constructor copies the default GoogleSignInOptions, sets the
 * server client id from the default_web_client_id resource, adjusts the scopes and builds
 * signInClient from the result. handleSignInResult reads the status and account extras and reports
 * onSuccess with the account's token and names, or onError.
 */
package app.login

import android.app.Activity
import android.content.Intent
import com.app.tgtg.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Tasks
import qc.l_2
import com.google.android.gms.common.internal.Preconditions
import java.util.ArrayList
import java.util.HashSet
import java.util.Objects

/**
 * Handler per il login con Google
 */
class GoogleLoginHandler(
    val activity: Activity
) {

    /**
     * Nullable. Results handled while it is null are dropped.
     */
    var listener: GoogleLoginListener? = null
    var signInClient: pc.a_2

    init {
        // Configure client Google
        val signInOptions = GoogleSignInOptions.l

        Objects.requireNonNull(signInOptions, "null reference")
        val scopes = HashSet(signInOptions.b)
        val e = signInOptions.e
        val f = signInOptions.f_4
        val equals = signInOptions.g
        val account = signInOptions.c

        val defaultWebClientId = activity.resources.getString(R.string.default_web_client_id)

        // The resource must be non-empty, and the defaults may carry either no server client id or
        // the same one. Otherwise Preconditions throws an IllegalArgumentException and
        // construction stops.
        Preconditions.checkNotEmpty(defaultWebClientId)
        Preconditions.checkArgument(
            equals == null || equals == defaultWebClientId,
            "two different server client ids provided"
        )
        scopes.add(GoogleSignInOptions.n)
        if (scopes.contains(GoogleSignInOptions.G)) {
            val scope = GoogleSignInOptions.F
            if (scopes.contains(scope)) scopes.remove(scope)
        }
        // Because n was just added, the set is never empty here, so o is added in every case.
        if (account == null || !scopes.isEmpty()) scopes.add(GoogleSignInOptions.o)
        // The adjusted scopes are copied into a list, and the resource client id is passed along
        // with the fields read from the defaults.
        val googleSignInOptions =
            GoogleSignInOptions(
                3,
                ArrayList(scopes),
                account, true, e, f, defaultWebClientId, signInOptions.h, GoogleSignInOptions.k(
                    signInOptions.i
                ), signInOptions.j
            )


        signInClient = pc.a_2(activity, googleSignInOptions)
    }

    fun handleSignInResult(intent: Intent?) {
        val logger = l_2.a

        // A null intent, or one without an account, gives a failed result. The status extra is
        // used when present, otherwise an internal error.
        val result = if (intent == null) {
            pc.b_2(null, Status.RESULT_INTERNAL_ERROR)
        } else {
            val statusExtra = intent.getParcelableExtra<Status>("googleSignInStatus")
            val accountExtra = intent.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
            if (accountExtra == null) {
                pc.b_2(null, statusExtra ?: Status.RESULT_INTERNAL_ERROR)
            } else {
                pc.b_2(accountExtra, Status.RESULT_SUCCESS)
            }
        }

        // A result counts as success only with a success status and a non-null account. For
        // example, an intent whose status extra is a success but which has no account still gets a
        // failed task carrying ApiException(status).
        val status = result.a
        val signedInAccount = result.b
        val googleSignInAccount = if (status.isSuccess && signedInAccount != null)
            Tasks.forResult(signedInAccount) else Tasks.forException(
                ApiException(status))

        try {
            // Both tasks are already complete, so getResult returns or throws at once. A stored
            // ApiException is rethrown and caught below, so every failure reaches onError without
            // its status.
            val account = googleSignInAccount.getResult(ApiException::class.java) as GoogleSignInAccount?
            if (account != null) {
                listener?.onSuccess(
                    idToken = account.c,
                    firstName = account.e,
                    lastName = account.d)
            } else listener?.onError()
        } catch (ex: ApiException) {
            listener?.onError()
        }
    }
    /**
     * All three values are nullable, because the account members are passed through without
     * checks.
     */
    interface GoogleLoginListener {
        fun onSuccess(
            idToken: String?,
            firstName: String?,
            lastName: String?
        )
        fun onError()
    }
}
