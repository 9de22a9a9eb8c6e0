package com.google.android.gms.internal.auth

/** Stand-in for the Play services account-service client: the same bound client (see ServiceClient). */
typealias F0_2 = app.service.BoundServiceClient
