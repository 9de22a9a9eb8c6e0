package app.wish

import android.os.Binder
import android.os.Parcel
import com.google.android.gms.internal.play_billing.z1_2

/** The binder that the billing-override service answers through; the response code goes to [callback]. */
class BillingOverrideListener(private val callback: z1_2) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != FIRST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
        callback.a(data.readInt())
        return true
    }
}
