package sync

import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import java.util.TimerTask

/** The timer screen's once-a-second tick: it asks the screen, on its main thread, to refresh. */
class TickTask(private val activity: TimeTaskActivity) : TimerTask() {
    override fun run() {
        activity.viewModel?.timeLiveData?.postValue(System.currentTimeMillis())
    }
}
