/*
 * An Api.Client that stays disconnected: every query answers the idle state, with no broker
 * binder, no disconnect message, no scopes and no features, and no connection is ever underway.
 * connect() hands a SERVICE_MISSING result straight to the binding-report callback, and sign-out
 * completes at once. The disconnect, dump and remote-service calls do nothing, so there is nothing
 * to tear down.
 */
package app.connection

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.IAccountAccessor
import java.io.FileDescriptor
import java.io.PrintWriter

/**
 * Stand-in for the Play services service clients (the bound Google services are not rebuilt): a
 * client that never connects. connect() reports the failure to the caller's callbacks at once.
 */
abstract class ServiceClient(
    val context: Context,
    val looper: Looper,
    val serviceId: Int,
) : Api.Client {
    override fun getMinApkVersion(): Int = 0
    override fun getSignInIntent(): Intent = Intent()
    override fun getServiceBrokerBinder(): IBinder? = null
    override fun getEndpointPackageName(): String = "com.google.android.gms"
    override fun getLastDisconnectMessage(): String? = null
    override fun getScopesForConnectionlessNonSignIn(): Set<Scope> = emptySet()
    override fun connect(callbacks: BaseGmsClient.ConnectionProgressReportCallbacks) {
        // The callback runs synchronously inside connect(), before it returns, with the
        // SERVICE_MISSING code.
        callbacks.onReportServiceBinding(com.google.android.gms.common.ConnectionResult(com.google.android.gms.common.ConnectionResult.SERVICE_MISSING))
    }
    override fun disconnect() {}
    override fun disconnect(reason: String) {}
    override fun dump(prefix: String, fd: FileDescriptor?, writer: PrintWriter, args: Array<String>?) {}
    override fun getRemoteService(accessor: IAccountAccessor?, scopes: Set<Scope>?) {}
    /**
     * No session exists, so the sign-out callback is told it completed right away, on the caller's
     * thread.
     */
    override fun onUserSignOut(callbacks: BaseGmsClient.SignOutCallbacks) = callbacks.onSignOutComplete()
    /**
     * Both stay false because connect() only ever reports failure, so callers that poll see an
     * idle client.
     */
    override fun isConnected(): Boolean = false
    override fun isConnecting(): Boolean = false
    override fun providesSignIn(): Boolean = false
    override fun requiresAccount(): Boolean = false
    override fun requiresGooglePlayServices(): Boolean = true
    override fun requiresSignIn(): Boolean = false
    override fun getAvailableFeatures(): Array<Feature> = emptyArray()
    override fun getRequiredFeatures(): Array<Feature> = emptyArray()
}
