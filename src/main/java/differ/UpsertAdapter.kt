package differ

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.Executor

/**
 * The list adapters' AsyncDifferConfig (kind 21 of the merged UpsertAdapter): [callback] compares
 * the rows on [executor], off the main thread; with no executor the library's shared one is used.
 * [kind] and [flag] only mirror the merged class's constructor.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun <T : Any> UpsertAdapter(kind: Int, executor: Executor?, callback: DiffUtil.ItemCallback<T>, flag: Boolean): AsyncDifferConfig<T> {
    val builder = AsyncDifferConfig.Builder(callback)
    if (executor != null) builder.setBackgroundThreadExecutor(executor)
    return builder.build()
}
