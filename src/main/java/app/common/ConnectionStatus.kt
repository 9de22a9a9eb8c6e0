package app.common

/** Result of connecting to Google Play services. */
typealias ConnectionStatus = com.google.android.gms.common.ConnectionResult
