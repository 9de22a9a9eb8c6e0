package app.habits.dao

import com.google.android.material.navigationrail.NavigationRailView

/*
 * NavigationRailView's own choices of which edges take the system window insets (r top, s bottom,
 * t start; null follows fitsSystemWindows), as the rail's insets listener reads them. The view
 * keeps them private, so they are read from its fields.
 */
internal val NavigationRailView.r: Boolean? get() = railInsetsFlag(this, "paddingTopSystemWindowInsets")
internal val NavigationRailView.s: Boolean? get() = railInsetsFlag(this, "paddingBottomSystemWindowInsets")
internal val NavigationRailView.t: Boolean? get() = railInsetsFlag(this, "paddingStartSystemWindowInsets")

private fun railInsetsFlag(view: NavigationRailView, field: String): Boolean? = try {
    NavigationRailView::class.java.getDeclaredField(field).apply { isAccessible = true }.get(view) as Boolean?
} catch (e: ReflectiveOperationException) {
    null
}
