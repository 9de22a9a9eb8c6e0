/*
 * A ServiceClient subclass that passes its context, its looper and the fixed code 91 up to
 * ServiceClient. It keeps the settings, the optional sign-in options and both connection listeners
 * as public read-only properties.
 */
package app.mixed

import android.content.Context
import android.os.Looper
import app.connection.ConnectionListener
import app.connection.ServiceClient
import app.habits.dao.WishGroupDao
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/** Stand-in for the Play services Google sign-in client (see ServiceClient). */
class GoogleSignInClientImpl(
    context: Context,
    looper: Looper,
    val settings: WishGroupDao,
    val options: GoogleSignInOptions?,
    val connectedListener: ConnectionListener,
    val failedListener: ConnectionListener,
) : ServiceClient(context, looper, 91) {
    override fun providesSignIn(): Boolean = true
}
