/*
 * Handles clicks for habit backfill and task completion, choosing its action from kind. Kind 0
 * closes the backfill sheet and opens a time picker for the chosen day, and kind 1 closes it and
 * shows the newest record already logged on that day. Any other kind submits a rated check-in from
 * a task completion dialog. owner is the dialog being acted on and context the activity or task,
 * each cast according to kind. The check-in path synchronizes on a shared view model, and its
 * state and started flag keep a repeated click from starting a second check-in while one is
 * loading.
 */
package app.dialog.habit

import android.view.View
import app.habits.HabitRecordRepository
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity

/**
 * timeMillis is the selected day for kinds 0 and 1, and the record time for the check-in kind.
 */
class DialogClickListener(val owner: Any, val context: Any?, val timeMillis: Long, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (owner as com.google.android.material.bottomsheet.BottomSheetDialog).dismiss()
                val activity = context as ModularHabitDataActivity
                val habit = activity.habit
                // The sheet is already dismissed, so with no habit loaded the click only closes
                // it.
                if (habit != null) {
                    // loading may have turned true after the sheet was built, so it is checked
                    // again, and only a warning is shown.
                    if (activity.loading) {
                        app.toast.ToastHelper.showWarnWithFlag(
                            activity.getString(R.string.habit_backfill_loading), false
                        )
                    } else if (com.google.firebase.b_2.e(activity)) {
                        val calendar = java.util.Calendar.getInstance()
                        // The picker opens at the current hour and minute in 24-hour mode; the
                        // chosen time goes with the day's timestamp, the activity and the habit to
                        // LogEventDropWorker.
                        val picker = com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(
                            LogEventDropWorker(timeMillis, activity, habit, 0),
                            calendar.get(java.util.Calendar.HOUR_OF_DAY),
                            calendar.get(java.util.Calendar.MINUTE),
                            true
                        )
                        picker.setTitle(activity.getString(R.string.click_select_time))
                        picker.show(activity.supportFragmentManager, "BackfillTimePicker")
                    }
                }
            }
            1 -> {
                (owner as com.google.android.material.bottomsheet.BottomSheetDialog).dismiss()
                val activity = context as ModularHabitDataActivity
                // records holds the record entities and dataPoints their timestamps, index for
                // index; when the sizes differ, no record is looked up.
                val dates = activity.records
                val records = activity.dataPoints
                // Latest record within the selected day, with its timestamp
                val record: Pair<HabitsRecordEntity, Long>? = if (dates != null && dates.size == records.size) {
                    var result: Pair<HabitsRecordEntity, Long>? = null
                    var bestTimestamp = Long.MIN_VALUE
                    val todayStart = app.util.DateUtils.startOfDay(timeMillis)
                    /**
                     * The window is [start of day, start + 24 h); two entries at 09:00 and 21:00
                     * that day give the 21:00 one, and equal times go to the larger record_id.
                     */
                    val tomorrowStart = todayStart + 86400000L
                    var idx = 0
                    while (idx < dates.size) {
                        val tt = records[idx].toLong()
                        if (tt in todayStart..<tomorrowStart) {
                            val record = dates[idx]
                            if (result == null || tt > bestTimestamp || (tt == bestTimestamp && record.record_id > result.first.record_id)) {
                                result = Pair(record, tt)
                                bestTimestamp = tt
                            }
                        }
                        idx++
                    }
                    result
                } else {
                    null
                }
                val displayItem: com.peldelin.todolist.plan.wish.data.entity.HabitHistoricRecordsEntity? = record?.let { pair ->
                    val habit = activity.habit
                    if (habit != null) {
                        val record = pair.first
                        com.peldelin.todolist.plan.wish.data.entity.HabitHistoricRecordsEntity().apply {
                            record_id = record.record_id
                            // A record without its own time string uses its timestamp formatted
                            // with the app's date-time format; a missing coin amount becomes
                            // empty.
                            record_time = record.record_time ?: app.util.DateUtils.format2(pair.second, app.util.DateUtils.getDateTimeFormat())
                            real_coin = record.real_coin ?: ""
                            setCoinTypeUUID(record.notNullCoinTypeUUID)
                            habits_id = habit.getHabits_id()
                            content = habit.getContent() ?: ""
                        }
                    } else {
                        null
                    }
                }
                // No dialog opens when the day has no record or the habit is unset.
                if (displayItem != null) {
                    app.util3.AppUtils.showRecordDialog(app.habits.background.ThrottledCallback(9, activity), activity, displayItem)
                }
            }
            else -> {
                val backupDialog = owner as com.peldelin.todolist.plan.wish.timetask.ui.dialog.HabitTaskCompleteDialog
                val taskItem = context as com.peldelin.todolist.plan.wish.data.entity.TaskEntity
                val recordTime = timeMillis
                val backupRating = backupDialog.ratingBar
                android.util.Log.i("dev", "ratingBar.getRating():" + backupRating?.getRating())
                if (taskItem is com.peldelin.todolist.plan.wish.data.entity.HabitsEntity) {
                    val vm = backupDialog.viewModel
                    val habit = taskItem
                    val ratingBar = backupDialog.ratingBar
                    // The rating is scaled to 0..1, with 5 assumed when the bar is absent: 3 stars
                    // give 0.6.
                    val ratio = (ratingBar?.getRating() ?: 5.0f) / 5.0f
                    // Locking on vm and moving state from IDLE to LOADING makes any click arriving
                    // while state is not IDLE skip the whole check-in.
                    synchronized(vm) {
                        if (vm.state.getValue() == app.habits.record.LoadState.IDLE) {
                            vm.state.setValue(app.habits.record.LoadState.LOADING)
                            // completeTask runs at most once per view model, even across several
                            // check-ins.
                            if (!vm.started) {
                                timetask.TaskTimer.completeTask(habit, false)
                                vm.started = true
                            }
                            // A positive time more than a day from now counts as a backfill and is
                            // kept; zero, a negative value or a time within a day of now stamps
                            // the check-in with the current time.
                            val isBackfill = recordTime > 0L && !app.util.DateUtils.isWithinOneDay(recordTime, System.currentTimeMillis())
                            val effectiveTime = if (isBackfill) recordTime else System.currentTimeMillis()
                            val repo = HabitRecordRepository.instance
                            // A price label is built only once the price cache holds a value; a
                            // null or empty coin type reads the "default" price, and a missing
                            // price formats as 0.0.
                            val priceLabel = if (repo.priceCache.getValue() != null) {
                                val ct = habit.getCoinTypeUUID()
                                HabitRecordRepository.formatPrice(repo.getPrice(if (ct == null || ct.isEmpty()) "default" else ct) ?: 0.0)
                            } else {
                                null
                            }
                            // The empty holder is handed to RecordCallback together with the state
                            // needed to finish the check-in, and CheckInTask is queued on
                            // BackgroundExecutor.
                            val record = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                            val callback = app.habits.record.RecordCallback(vm, record, habit, effectiveTime, isBackfill, priceLabel)
                            app.files.BackgroundExecutor.execute(app.dratevik.event.CheckInTask(habit, effectiveTime, ratio, false, callback))
                        }
                    }
                }
            }
        }
    }
}
