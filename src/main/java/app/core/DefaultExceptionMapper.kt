package app.core

/** Play services' mapper from a failed Status to an ApiException. */
typealias DefaultExceptionMapper = com.google.android.gms.common.api.internal.ApiExceptionMapper
