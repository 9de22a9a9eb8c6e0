package recycler

/** Reports changed or inserted item ranges to a list. */
interface ItemRangeNotifier {
    fun notifyItemRangeChanged(position: Int, count: Int, payload: Any?)

    fun notifyItemRangeInserted(position: Int, count: Int)
}
