package app.apiclient

import com.google.android.gms.common.api.GoogleApiClient

/** Reports a failed sign-in connection to [listener]. */
open class SignInHandler(@JvmField val listener: GoogleApiClient.OnConnectionFailedListener)
