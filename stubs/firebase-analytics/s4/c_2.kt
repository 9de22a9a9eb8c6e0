package s4

import android.os.Bundle

/** Stand-in for Firebase Analytics' event listener (short name s4.c_2): told of each event logged on this device. */
interface c_2 {
    fun onEvent(origin: String?, name: String?, params: Bundle?, timestampInMillis: Long)
}
