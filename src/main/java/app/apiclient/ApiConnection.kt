package app.apiclient

/** A connection to a Google API; [client] is the connected client, if any. */
abstract class ApiConnection {
    @JvmField
    var client: com.google.android.gms.common.api.Api.Client? = null

    abstract fun connect()
}
