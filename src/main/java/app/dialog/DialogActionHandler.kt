/*
 * Adapts a dialog callback to AppCallbacks: kind 0 expects a DialogLayer and calls cancel(), while
 * any other kind expects a Boolean and calls execute().
 */
package app.dialog

import app.mixed.AppCallbacks
import per.goweii.layer.dialog.DialogLayer

class DialogActionHandler(val listener: AppCallbacks, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                value as DialogLayer
                listener.cancel()
            }
            else -> {
                value as Boolean
                listener.execute()
            }
        }
    }
}
