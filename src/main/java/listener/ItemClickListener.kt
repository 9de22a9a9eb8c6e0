package listener

import android.view.View
import app.dratevik.event.CheckInRequest
import app.dratevik.event.CheckInSuccess
import app.files.BackgroundExecutor
import app.files.BackgroundTask
import app.habits.ui2.HomeViewModel
import com.peldelin.todolist.plan.wish.data.entity.HabitRecordCoreHelper
import com.peldelin.todolist.plan.wish.data.entity.RecordCheckInHelper
import com.peldelin.todolist.plan.wish.ui.adapter.HabitsListBQAdapter

/**
 * The record button of a row of the older backfill list ([HabitsListBQAdapter]): the row's habit
 * is checked in (a backfill check-in at the time of the tap) in the background; after a check-in
 * the home list reloads and the row is bound again. [kind] is the caller's tag (2).
 */
class ItemClickListener(
    private val adapter: HabitsListBQAdapter,
    private val holder: HabitsListBQAdapter.BindingViewHolder,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        if (position < 0) return
        val habit = adapter.currentList.getOrNull(position)?.habitsEntity ?: return
        val time = System.currentTimeMillis()
        BackgroundExecutor.execute(object : BackgroundTask() {
            override fun doInBackground(): Any? = RecordCheckInHelper.resolveCheckIn(
                CheckInRequest(habit, time, source = HabitRecordCoreHelper.Source.BACKFILL)
            )

            override fun onPostExecute(result: Any?) {
                if (result is CheckInSuccess) {
                    HomeViewModel.updating = true
                    adapter.notifyItemChanged(position)
                }
            }
        })
    }
}
