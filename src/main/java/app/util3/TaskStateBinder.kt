package app.util3

import android.view.View
import android.widget.TextView
import app.util.DateUtils
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import taskstate.TaskStateInfo

/** Shows a paused timed task on its card's button. */
object TaskStateBinder {
    /** A text button shows the time left (hh:mm:ss). */
    @JvmStatic
    fun bindTaskState(button: View, wish: WishEntity, state: TaskStateInfo) {
        if (button is TextView) {
            button.text = DateUtils.formatDuration(state.remainingMs)
        }
    }
}
