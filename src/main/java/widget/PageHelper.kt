package widget

import androidx.fragment.app.Fragment
import app.group.list.HabitItemAccessor

/**
 * The older habit lists' page state on their adapter: the fragment that shows the list, and
 * [refresh], which each resume calls to drop the check-in state left from before (as the unified
 * habit list does on resume).
 */
class PageHelper(private val accessor: HabitItemAccessor) {
    var fragment: Fragment? = null

    fun refresh() {
        val helper = accessor.habitItem ?: return
        helper.isRecording = false
        helper.clearState()
        helper.recordedHabits.clear()
        helper.lastClickTime = 0L
    }
}
