package common

import androidx.lifecycle.Observer

/** An Observer handing each value to [callback] (kind 11: every value, nulls too). */
class ObserverAdapter<T>(val kind: Int, private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
