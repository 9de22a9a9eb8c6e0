package B8

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** kotlinx.coroutines' builders under the short name the files use. */
object A_2 {

    private val main: CoroutineScope by lazy { MainScope() }

    /** A process-wide scope on the main thread. */
    @JvmStatic
    fun c(): CoroutineScope = main

    /**
     * launch with default arguments: bit 1 of [mask] takes the default context, bit 2 the default
     * start, in place of [context] and [start].
     */
    @JvmStatic
    fun m(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = scope.launch(
        if (mask and 1 != 0) EmptyCoroutineContext else context!!,
        if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!,
        block,
    )
}

/** kotlinx.coroutines' Dispatchers under the short name the files use: [a] is the default pool. */
object G_2 {
    @JvmField
    val a = Dispatchers.Default
}
