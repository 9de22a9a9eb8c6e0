/*
 * Combines several two-argument callbacks into one Function2, and kind picks which one runs:
 * dialog click handlers, a fold step that joins coroutine context elements into a string, a fold
 * step that adds an element to a context, and an Int comparator. Each branch casts its arguments
 * to the types it expects, so wrong types for a kind throw ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wish.edit

import android.view.View
import per.goweii.layer.core.DecorLayer
import per.goweii.layer.dialog.DialogLayer
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class DispatchFunction2(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // Click handlers of dialog layers.
            0, 1, 2, 3, 4, 5, 8 -> {
                val layer: DecorLayer = p1 as DialogLayer
                p2 as View
                layer.d(true)
                Unit
            }
            // From an empty accumulator the element is written alone, and each later element
            // follows a comma, so folding A then B gives "A, B".
            6 -> (p1 as String).let { acc -> if (acc.isEmpty()) (p2 as CoroutineContext.Element).toString() else "$acc, $p2" }
            // Adds an element to the accumulated context, keeping the interceptor last.
            7 -> {
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Removing the element's key first makes an element whose key is already present
                // replace the old entry instead of appearing twice.
                val removed = acc.minusKey(element.key)
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        CombinedContext(removed, element)
                    } else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) {
                            CombinedContext(element, interceptor)
                        } else {
                            // Example: acc [Job, Dispatcher] plus element Name gives left [Job]
                            // and the result [Job, Name, Dispatcher].
                            CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
            }
            // Orders non-negative values before negative ones, otherwise ascending.
            else -> {
                val first = p1 as Int
                val second = p2 as Int
                // Example: (-1, 3) returns 1, so 3 sorts first; (2, 5) and (-4, -2) both fall
                // through to an ascending compareTo.
                if (first < 0 && second >= 0) {
                    1
                } else if (first >= 0 && second < 0) {
                    -1
                } else {
                    first.compareTo(second)
                }
            }
        }
    }

}
