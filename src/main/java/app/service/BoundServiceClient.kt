package app.service

import android.content.Context
import android.os.Looper
import app.connection.ConnectionListener
import app.connection.ServiceClient
import app.habits.dao.WishGroupDao

/** Stand-in for a Play services client bound to the service [serviceId] (see ServiceClient). */
class BoundServiceClient(
    context: Context,
    looper: Looper,
    serviceId: Int,
    val settings: WishGroupDao,
    val connectedListener: ConnectionListener,
    val failedListener: ConnectionListener,
) : ServiceClient(context, looper, serviceId)
