/*
 * Declares a ServiceClient subclass that keeps the settings, both connection listeners and a mode
 * number as public properties. Context, looper and service id go only to the superclass
 * constructor.
 */
package app.client

import android.content.Context
import android.os.Looper
import app.connection.ConnectionListener
import app.connection.ServiceClient
import app.habits.dao.WishGroupDao
import com.google.android.gms.common.api.GoogleApiClient

/** Stand-in for the Play services module clients (see ServiceClient); [mode] tells the modules apart. */
class ModuleClient(
    context: Context,
    looper: Looper,
    serviceId: Int,
    val settings: WishGroupDao,
    val connectedListener: GoogleApiClient.ConnectionCallbacks,
    val failedListener: GoogleApiClient.OnConnectionFailedListener,
    val mode: Int,
) : ServiceClient(context, looper, serviceId) {
    /**
     * One ConnectionListener object type fills both listener slots, so it must implement both
     * GoogleApiClient callback interfaces. Service id and mode are fixed at 0.
     */
    constructor(
        context: Context,
        looper: Looper,
        settings: WishGroupDao,
        connectedListener: ConnectionListener,
        failedListener: ConnectionListener,
    ) : this(context, looper, 0, settings, connectedListener, failedListener, 0)
}
