package com.google.android.gms.internal.play_billing

import android.os.IBinder
import android.os.Parcel

/**
 * The client side of a store service reached through a binder: [d] is the remote binder, [A]
 * starts a request parcel marked with the service's interface [descriptor].
 */
open class f_2(@JvmField val d: IBinder, private val descriptor: String) {
    fun A(): Parcel {
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(descriptor)
        return parcel
    }
}
