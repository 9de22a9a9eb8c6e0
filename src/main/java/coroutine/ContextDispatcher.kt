/*
 * Implements a coroutine dispatcher base class that sits in a context under the
 * continuation-interceptor key and also answers lookups for a DispatcherKey that wraps that key.
 * Subclasses supply dispatch. Yielding goes through dispatch unless it is overridden. By default
 * every dispatcher except the unconfined one reports that dispatch is needed.
 */
package coroutine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class ContextDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor.Key), ContinuationInterceptor {

    companion object {
        @JvmField
        val Key = DispatcherKey(ContinuationInterceptor.Key, DispatcherCast.INSTANCE)
    }

    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    open fun dispatchYield(context: CoroutineContext, block: Runnable) = dispatch(context, block)

    open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is UnconfinedDispatcher

    /**
     * A DispatcherKey matches when it is this element's key or wraps it, and its cast function
     * then decides whether this element is returned or null. The plain interceptor key always
     * returns this.
     */
    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is DispatcherKey) {
            val ownKey = this.key
            // A dispatcher key matches this element's key or the base key it wraps
            if (ownKey === key || key.baseKey === ownKey) {
                @Suppress("UNCHECKED_CAST")
                val element = (key.cast as (CoroutineContext.Element) -> CoroutineContext.Element?).invoke(this) as E?
                if (element != null) {
                    return element
                }
            }
        } else if (ContinuationInterceptor.Key === key) {
            @Suppress("UNCHECKED_CAST")
            return this as E
        }
        return null
    }

    /**
     * Mirrors get. Removing the interceptor key, or a matching DispatcherKey whose cast accepts
     * this element, leaves an empty context. Any other key leaves this element unchanged.
     */
    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is DispatcherKey) {
            val ownKey = this.key
            if (ownKey !== key && key.baseKey !== ownKey) {
                return this
            }
            @Suppress("UNCHECKED_CAST")
            if ((key.cast as (CoroutineContext.Element) -> CoroutineContext.Element?).invoke(this) != null) {
                return EmptyCoroutineContext
            }
        } else if (ContinuationInterceptor.Key === key) {
            return EmptyCoroutineContext
        }
        return this
    }

    override fun toString(): String = "${javaClass.simpleName}@${DebugStrings.hexAddress(this)}"
}
