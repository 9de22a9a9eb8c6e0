package bindings

/** The bar-style habit card's generated binding (itemview_todolist_bar) under the name the style preview casts to. */
typealias FragmentChartBindingImpl = app.binding.HeatmapCardBindingImpl
