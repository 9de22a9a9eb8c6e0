package taskcomplete

import android.view.View
import androidx.fragment.app.DialogFragment
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import timetask.TaskTimer

/**
 * The finish button of a wish's timer: the timer's state is removed, the dialog closes and so
 * does the timer screen.
 */
class WishCompleteClickListener(
    private val taskEntity: TaskEntity?,
    private val startTime: Long,
    private val dialog: DialogFragment,
    private val activity: TimeTaskActivity?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        taskEntity?.let { TaskTimer.completeTask(it, true) }
        dialog.dismissAllowingStateLoss()
        activity?.finish()
    }
}
