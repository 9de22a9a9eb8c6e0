package app.mixed

import com.google.android.gms.common.api.Api

/** The key under which the Google sign-in client is registered. */
object GoogleSignInApi {
    @JvmField
    val clientKey = Api.ClientKey<GoogleSignInClientImpl>()
}
