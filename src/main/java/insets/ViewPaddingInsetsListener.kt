package insets

import android.view.View
import viewcompat.InsetsSnapshot

/** Applies window insets to a view's [padding]; returns the insets left for the children. */
interface ViewPaddingInsetsListener {
    fun applyWindowInsets(view: View, insets: InsetsSnapshot, padding: ViewPaddingHelper): InsetsSnapshot
}
