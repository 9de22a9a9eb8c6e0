package app.habititem.support

import android.graphics.Rect
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper

/**
 * Callbacks of the habit list, chosen by kind. Kind 0 gives the screen area of the open edit panel
 * (null while none is shown), so a touch outside it can close the panel; every other kind (after a
 * congratulation dialog or a deletion) binds the rows again from the list's data.
 */
class HabitItemCallback<T>(val helper: HabitItemHelper, val kind: Int) : () -> T {

    constructor(kind: Int, helper: HabitItemHelper) : this(helper, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        return when (kind) {
            0 -> {
                val panel = helper.popupView
                if (panel == null || !panel.isShown) {
                    null
                } else {
                    val location = IntArray(2)
                    panel.getLocationOnScreen(location)
                    Rect(location[0], location[1], location[0] + panel.width, location[1] + panel.height)
                }
            }
            else -> helper.refreshItems()
        } as T
    }
}
