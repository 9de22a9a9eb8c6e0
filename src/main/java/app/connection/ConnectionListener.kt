package app.connection

import com.google.android.gms.common.api.GoogleApiClient

/** Told when a Play services client connects, is suspended, or fails to connect. */
interface ConnectionListener : GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
