/*
 * Static helpers over GoogleSignIn's lookups. Both hasPermissions overloads end in
 * GoogleSignIn.hasPermissions, so an array and a collection of the same scopes give the same
 * answer.
 */
package signin

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope

/** Google sign-in lookups (GoogleSignIn's statics). */
object GoogleSignInUtils {
    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(context)

    @JvmStatic
    fun hasPermissions(account: GoogleSignInAccount?, scopes: Array<out Scope>): Boolean =
        GoogleSignIn.hasPermissions(account, *scopes)

    /**
     * The collection becomes an array only so it can be spread as varargs.
     */
    @JvmStatic
    fun hasPermissions(account: GoogleSignInAccount?, scopes: Collection<Scope>): Boolean =
        GoogleSignIn.hasPermissions(account, *scopes.toTypedArray())
}
