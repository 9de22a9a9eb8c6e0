package app.dialog2

import app.mixed.AppCallbacks

/**
 * A dialog button's action as the dialog calls it: kind 1 opens the follow-up confirmation of a
 * confirmation callback; otherwise the wrapped action runs (a Runnable, a function of no or one
 * argument).
 */
class ClickListenerWrapper(private val action: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val a = action
        if (kind == 1 && a is AppCallbacks) {
            a.showDialog()
            return
        }
        @Suppress("UNCHECKED_CAST")
        when (a) {
            is Runnable -> a.run()
            is Function0<*> -> a.invoke()
            is Function1<*, *> -> (a as (Any?) -> Any?).invoke(arg)
        }
    }
}
