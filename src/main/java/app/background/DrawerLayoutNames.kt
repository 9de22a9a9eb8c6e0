package app.background

import android.view.Gravity
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

/* DrawerLayout's members under the short names the drawer peek step uses, on its public API. */

/** The drawer child whose absolute horizontal gravity is [gravity] (3 left, 5 right), or null. */
internal fun DrawerLayout.d(gravity: Int): View? {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        val lp = child.layoutParams as DrawerLayout.LayoutParams
        val absolute = GravityCompat.getAbsoluteGravity(lp.gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
        if (absolute == gravity) return child
    }
    return null
}

internal fun DrawerLayout.g(drawer: View): Int = getDrawerLockMode(drawer)

internal fun DrawerLayout.b(drawer: View, animate: Boolean) = closeDrawer(drawer, animate)
