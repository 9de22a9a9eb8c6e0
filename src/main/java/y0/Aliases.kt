package y0

/** RecyclerView.State under the short name that the item decorations import. */
typealias k0_2 = androidx.recyclerview.widget.RecyclerView.State
