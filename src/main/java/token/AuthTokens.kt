package token

import android.content.Context
import com.google.android.gms.auth.GoogleAuthUtil

/** Google sign-in access tokens. */
object AuthTokens {
    /** Drops [token] from the device's token cache, so the next request fetches a fresh one. */
    @JvmStatic
    fun clearToken(token: String, context: Context) {
        GoogleAuthUtil.clearToken(context, token)
    }
}
