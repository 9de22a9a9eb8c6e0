package app.util

import app.functions.Action

/** Runs a no-argument action when the callback fires, whatever value it brings (kind 24: widget data rebuilt). */
class CallbackAdapter(@JvmField val kind: Int, private val action: () -> Any?) : Action {
    override fun invoke(value: Any?): Any? = action()
}
