package observers

import androidx.lifecycle.Observer

/** LiveData observer that hands each value to function. */
class FunctionObserver(@JvmField val kind: Int, @JvmField val function: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
