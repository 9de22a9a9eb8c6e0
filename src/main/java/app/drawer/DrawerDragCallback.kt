package app.drawer

import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout

/** Drag handling of one edge of a drawer layout: its drag helper, its gravity (3 left, 5 right) and the layout. */
abstract class DrawerDragCallback(
    @JvmField val absGravity: Int,
    @JvmField val drawerLayout: DrawerLayout,
) : ViewDragHelper.Callback() {
    lateinit var dragger: ViewDragHelper
}
