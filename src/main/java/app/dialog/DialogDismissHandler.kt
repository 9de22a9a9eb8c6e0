/*
 * Mode 0 casts the value to Boolean and runs the callback, which must be non-null, only when it is
 * true. Other modes ignore the value and run any non-null callback.
 */
package app.dialog

import app.coroutine.s_2
import app.coroutine.a
import p8.a_2

class DialogDismissHandler(
    private val callback: (() -> Unit)?,
    private val mode: Int
) : a_2<Any?, s_2> {
    override fun invoke(value: Any?): s_2 {
        when (mode) {
            0 -> {
                val isCancel = value as Boolean
                if (isCancel) {
                    callback!!.invoke()
                }
            }
            else -> {
                callback?.invoke()
            }
        }
        return s_2.a
    }
}
