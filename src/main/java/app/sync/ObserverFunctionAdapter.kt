/*
 * Adapts an Action into a LiveData observer that passes each value to it unchanged. The kind
 * number selects a branch in every method, but all the branches behave alike. The secondary
 * constructor wraps typed lambdas in FunctionAction, whose equality follows the wrapped function,
 * so the equality rule below still holds for them.
 */
package app.sync

import app.functions.Action

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** 把回调包装成 LiveData 观察者；equals/hashCode 以回调本身为准，保证 removeObserver 能找到同一个观察者 */
class ObserverFunctionAdapter(private val kind: Int, private val callback: Action) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(p0: Any?) {
        when (kind) {
            0 -> callback(p0)
            1 -> callback(p0)
            2 -> callback(p0)
            3 -> callback(p0)
            4 -> callback(p0)
            5 -> callback(p0)
            6 -> callback(p0)
            7 -> callback(p0)
            8 -> callback(p0)
            9 -> callback(p0)
            10 -> callback(p0)
            else -> callback(p0)
        }
    }

    /**
     * Exposes the callback so another adapter's equals can compare against it.
     */
    override fun getFunctionDelegate(): Action =
        when (kind) {
            0 -> callback
            1 -> callback
            2 -> callback
            3 -> callback
            4 -> callback
            5 -> callback
            6 -> callback
            7 -> callback
            8 -> callback
            9 -> callback
            10 -> callback
            else -> callback
        }

    /**
     * Matches any observer that is also a FunctionAdapter with an equal delegate, whatever its
     * kind or class; for example, adapters of kind 0 and kind 7 around the same callback are
     * equal.
     */
    override fun equals(other: Any?): Boolean =
        when (kind) {
            0 -> other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            1 -> other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            2 -> other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            3 -> other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            4 -> other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            5 -> other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            6 -> other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            7 -> other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            8 -> other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            9 -> other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            10 -> other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
        }

    /**
     * Uses only the callback, consistent with equals, so kind never affects hashing.
     */
    override fun hashCode(): Int =
        when (kind) {
            0 -> callback.hashCode()
            1 -> callback.hashCode()
            2 -> callback.hashCode()
            3 -> callback.hashCode()
            4 -> callback.hashCode()
            5 -> callback.hashCode()
            6 -> callback.hashCode()
            7 -> callback.hashCode()
            8 -> callback.hashCode()
            9 -> callback.hashCode()
            10 -> callback.hashCode()
            else -> callback.hashCode()
        }

    /** Takes a typed one-argument function (a lambda or a Function1 class); values reach it unchanged. */
    constructor(kind: Int, callback: (Nothing) -> Any?) : this(kind, FunctionAction(callback))
}

/** A typed one-argument function as an Action; two wrappers of the same function are equal. */
private class FunctionAction(val function: (Nothing) -> Any?) : Action {
    /**
     * The cast lets any value reach a function declared for a narrower parameter type; a value of
     * the wrong type throws ClassCastException when the function is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = (function as (Any?) -> Any?)(p1)

    /**
     * Two wrappers are equal only when their functions are equal, so wrapping the same lambda
     * instance twice gives equal adapters.
     */
    override fun equals(other: Any?): Boolean = other is FunctionAction && other.function == function

    override fun hashCode(): Int = function.hashCode()
}
