/*
 * Holds a view-model class and its initializer, which is cast to Lambda when constructed.
 */
package app.lazy

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0 as a_2

class ViewModelLazy(
    val viewModelClass: Class<*>?,
    initializer: a_2<*>,
) {
    val initializer: Lambda<*> = initializer as Lambda<*>
}
