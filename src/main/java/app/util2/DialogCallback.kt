package app.util2

import android.content.Context
import android.os.Looper
import app.common.ClientOptions
import app.connection.ConnectionListener
import app.connection.ServiceClient
import app.habits.dao.WishGroupDao

/** Stand-in for the Play services client built with sign-in options (type 0 of CompatUtils.createClient); see ServiceClient. */
class DialogCallback(
    context: Context,
    looper: Looper,
    val settings: WishGroupDao,
    val options: ClientOptions?,
    val connectedListener: ConnectionListener,
    val failedListener: ConnectionListener,
) : ServiceClient(context, looper, 0)
