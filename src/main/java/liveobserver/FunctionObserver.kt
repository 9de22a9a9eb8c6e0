package liveobserver

import androidx.lifecycle.Observer

/**
 * LiveData observer of the older habit lists: hands each value to [action]. With [skipNull] set a
 * null value is not handed on; [kind] tells which list made it.
 */
class FunctionObserver(
    @JvmField val action: (Any?) -> Unit,
    @JvmField val kind: Int,
    @JvmField val skipNull: Boolean
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (skipNull && value == null) return
        action(value)
    }
}
