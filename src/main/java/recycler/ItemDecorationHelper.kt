package recycler

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** ListAdapter: the app's diffing list adapter. */
abstract class ItemDecorationHelper<T : Any, VH : RecyclerView.ViewHolder> : ListAdapter<T, VH> {
    /** A callback comparing any supertype of T (e.g. the app's shared ItemDiffCallback over Any) serves. */
    @Suppress("UNCHECKED_CAST")
    constructor(diffCallback: DiffUtil.ItemCallback<in T>) : super(diffCallback as DiffUtil.ItemCallback<T>)

    constructor(config: AsyncDifferConfig<T>) : super(config)

    /** Hands the list to the differ (the same as submitList). */
    fun submitItems(list: List<T>?) = submitList(list)

    /** The adapter's list differ, which the subclasses submit to with a commit callback. */
    @JvmField
    val differ: ItemDecorationHelper<T, VH> = this

    /** Where row changes are announced (the adapter's own observers). */
    val observable: ItemDecorationHelper<T, VH> get() = this

    /** The list differ's submit under its short name: hands the list on, commitCallback runs once it shows. */
    fun b(list: List<T>?, commitCallback: Runnable?) = submitList(list, commitCallback)

    /** getItemCount under its short name. */
    fun c(): Int = itemCount

    /** notifyDataSetChanged under its short name. */
    fun f() = notifyDataSetChanged()
}
