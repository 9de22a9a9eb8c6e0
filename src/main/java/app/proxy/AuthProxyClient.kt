package app.proxy

import android.content.Context
import android.os.Looper
import app.authapi.ProxyOptions
import app.connection.ConnectionListener
import app.connection.ServiceClient
import app.habits.dao.WishGroupDao

/** Stand-in for the Play services auth proxy client (see ServiceClient). */
class AuthProxyClient(
    context: Context,
    looper: Looper,
    val settings: WishGroupDao,
    val options: ProxyOptions?,
    val connectedListener: ConnectionListener,
    val failedListener: ConnectionListener,
) : ServiceClient(context, looper, 0)
