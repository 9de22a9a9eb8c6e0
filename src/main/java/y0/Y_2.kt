package y0

/** RecyclerView.LayoutParams under its short name. */
typealias Y_2 = androidx.recyclerview.widget.RecyclerView.LayoutParams
