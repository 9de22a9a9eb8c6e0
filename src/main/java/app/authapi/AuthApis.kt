package app.authapi

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.Api
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/** Play services sign-in API handles under the names the sign-in code uses. */
object AuthApis {
    /** The Google Sign-In API (Auth.GOOGLE_SIGN_IN_API). */
    @JvmField
    val signInApi: Api<GoogleSignInOptions> = Auth.GOOGLE_SIGN_IN_API
}
