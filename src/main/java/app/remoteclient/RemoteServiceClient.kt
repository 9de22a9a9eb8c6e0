package app.remoteclient

import android.content.Context
import android.os.Looper
import app.connection.ConnectionListener
import app.connection.ServiceClient
import app.habits.dao.WishGroupDao

/** Stand-in for the Play services remote-service client (see ServiceClient). */
class RemoteServiceClient(
    context: Context,
    looper: Looper,
    val settings: WishGroupDao,
    val connectedListener: ConnectionListener,
    val failedListener: ConnectionListener,
) : ServiceClient(context, looper, 0)
