package com.google.android.gms.internal.auth

import android.content.Context
import android.os.Looper
import app.connection.ConnectionListener
import app.connection.ServiceClient
import app.habits.dao.WishGroupDao

/** Stand-in for the Play services account-service client (see ServiceClient). */
class F0_2(
    context: Context,
    looper: Looper,
    serviceId: Int,
    val settings: WishGroupDao,
    val connectedListener: ConnectionListener,
    val failedListener: ConnectionListener,
) : ServiceClient(context, looper, serviceId)
