/*
 * Action that closes the helper's row menu, always for kinds 0 and 1, and for other kinds only
 * when no drag is in progress.
 */
package app.habititem.support

import app.functions.Action
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper

class HabitItemHelperAction(
    val helper: HabitItemHelper,
    val kind: Int
) : Action {
    override fun invoke(arg: Any?): Any = when (kind) {
        0 -> helper.closeMenu()
        1 -> helper.closeMenu()
        else -> {
            if (!helper.isDragging) helper.closeMenu()
            Unit
        }
    }
}
