package clients

import android.os.IBinder
import android.os.IInterface

/** The client side of a bound service: calls go to [remote] under the interface [descriptor]. */
open class ServiceProxy(@JvmField val remote: IBinder, @JvmField val descriptor: String) : IInterface {
    override fun asBinder(): IBinder = remote
}
