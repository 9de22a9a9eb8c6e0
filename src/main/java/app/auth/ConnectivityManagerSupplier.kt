package app.auth

import android.content.Context
import android.net.ConnectivityManager
import java.util.function.Supplier

/** The system ConnectivityManager of [context] (set before the first get()). */
class ConnectivityManagerSupplier : Supplier<ConnectivityManager> {
    @JvmField
    var context: Context? = null

    override fun get(): ConnectivityManager =
        context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
