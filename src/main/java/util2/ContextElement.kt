/*
 * A coroutine context element with a fixed key: fold applies operation once to this element, and
 * get, plus and minusKey delegate to b_2.
 */
package util2

import com.google.firebase.b_2
import kotlin.coroutines.CoroutineContext

abstract class ContextElement(final override val key: CoroutineContext.Key<*>) :
    CoroutineContext.Element {
    final override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R) =
        operation(initial, this)
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>) =
        b_2.l(this, key)
    final override fun plus(context: CoroutineContext) = b_2.u(context, this)
    override fun minusKey(key: CoroutineContext.Key<*>) = b_2.s(this, key)
}
