package observer

import androidx.lifecycle.Observer

/** Hands each value of a LiveData to [callback] (the chart screens' observers). */
class CallbackObserver(private val callback: (Any?) -> Unit, private val kind: Int, private val skipNull: Boolean) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value == null && skipNull) return
        callback(value)
    }
}
