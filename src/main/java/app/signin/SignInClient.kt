package app.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * The Google sign-in client of an activity, built with the sign-in options; [signInIntent] opens
 * the account picker. The api and settings arguments are the ones Play services builds it with.
 */
class SignInClient(
    activity: Activity,
    host: Any?,
    api: Any?,
    options: GoogleSignInOptions,
    settings: Any?,
) {
    private val client = GoogleSignIn.getClient(activity, options)

    fun signInIntent(): Intent = client.signInIntent
}
