package app.widget

/** A view that scrolls its content (androidx.core's ScrollingView: RecyclerView, NestedScrollView). */
typealias ScrollableWidget = androidx.core.view.ScrollingView
