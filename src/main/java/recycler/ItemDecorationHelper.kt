package recycler

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** ListAdapter: the app's diffing list adapter. */
abstract class ItemDecorationHelper<T : Any, VH : RecyclerView.ViewHolder> : ListAdapter<T, VH> {
    constructor(diffCallback: DiffUtil.ItemCallback<T>) : super(diffCallback)

    constructor(config: AsyncDifferConfig<T>) : super(config)

    /** Hands the list to the differ (the same as submitList). */
    fun submitItems(list: List<T>?) = submitList(list)

    /** The adapter's list differ, which the subclasses submit to with a commit callback. */
    val differ: ItemDecorationHelper<T, VH> get() = this

    /** Where row changes are announced (the adapter's own observers). */
    val observable: ItemDecorationHelper<T, VH> get() = this
}
