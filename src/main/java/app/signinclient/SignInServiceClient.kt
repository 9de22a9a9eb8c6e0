package app.signinclient

import android.content.Context
import android.os.Bundle
import android.os.Looper
import app.connection.ServiceClient
import app.habits.dao.WishGroupDao
import com.google.android.gms.common.api.GoogleApiClient

/** Stand-in for the Play services sign-in service client (see ServiceClient); [extras] are its sign-in request. */
class SignInServiceClient(
    context: Context,
    looper: Looper,
    val settings: WishGroupDao,
    val extras: Bundle,
    val connectedListener: GoogleApiClient.ConnectionCallbacks,
    val failedListener: GoogleApiClient.OnConnectionFailedListener,
) : ServiceClient(context, looper, 44) {
    override fun requiresSignIn(): Boolean = true
}
