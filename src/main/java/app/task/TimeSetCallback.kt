package app.task

import app.files.BackgroundExecutor
import app.group.list.ContentViewHolder
import app.group.list.HabitRecordAdapter
import app.group.list.RecordBackfillTask
import app.habits.HabitRecordRepository
import app.util.DateUtils
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

/**
 * Time picked for a backfill check-in of the backfill list (RecordBQActivity, record button,
 * ClickDispatcher kind 8): the habit of the row at positions[0] is recorded on the adapter's
 * anchor day at that time by RecordBackfillTask, which reports back through the adapter. kind is
 * the caller's tag (3).
 */
class TimeSetCallback(
    private val adapter: HabitRecordAdapter,
    private val positions: IntArray,
    private val holder: ContentViewHolder,
    private val kind: Int,
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        val entity = adapter.currentList.getOrNull(positions[0]) as HabitWithRecordEntity?
        val habit = entity?.habitsEntity
        if (habit == null) {
            adapter.loading = false
            return
        }
        val time = DateUtils.startOfDay(adapter.anchorTime) + hourOfDay * 3_600_000L + minute * 60_000L + second * 1_000L
        // The balance before the check-in, for the coin tip; none while the balances are not loaded.
        val repository = HabitRecordRepository.instance
        val amount = if (repository.priceCache.value == null) {
            null
        } else {
            HabitRecordRepository.formatPrice(repository.getPrice(habit.coinTypeUUID.ifEmpty { "default" }) ?: 0.0)
        }
        BackgroundExecutor.execute(RecordBackfillTask(habit, time, habit.repeat_unit, entity, amount, adapter))
    }
}
