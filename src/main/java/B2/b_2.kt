/*
 * Each function is a Java-callable static that passes its arguments straight to GoogleSignIn.
 */
package B2

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope

/** GoogleSignIn statics under short names: q = getLastSignedInAccount, t = hasPermissions. */
object b_2 {
    /**
     * Returns null when no Google account has signed in on this device.
     */
    @JvmStatic
    fun q(context: Context): GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(context)

    /**
     * The scopes are spread back into GoogleSignIn's own vararg, so any number passes through.
     */
    @JvmStatic
    fun t(account: GoogleSignInAccount?, vararg scopes: Scope): Boolean = GoogleSignIn.hasPermissions(account, *scopes)
}
