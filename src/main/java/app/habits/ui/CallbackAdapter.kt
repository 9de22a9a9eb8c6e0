/*
 * Forwards a value to the callback, cast to Boolean for type 0 (callback required) or DialogLayer
 * otherwise.
 */
package app.habits.ui

import per.goweii.layer.dialog.DialogLayer

class CallbackAdapter(private val type: Int, private val callback: ((Any?) -> Unit)?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> callback!!.invoke(value as Boolean)
            else -> callback?.invoke(value as DialogLayer)
        }
    }
}
