package v0

/** RecyclerView's ItemTouchHelper under the name the older habit lists use. */
typealias ItemTouchAttacher = androidx.recyclerview.widget.ItemTouchHelper
