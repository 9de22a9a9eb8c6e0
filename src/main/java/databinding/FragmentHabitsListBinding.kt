package databinding

/** The binding of the older habit lists' layout (a single RecyclerView, layout `recycler`). */
typealias FragmentHabitsListBinding = app.binding.RecyclerBinding
