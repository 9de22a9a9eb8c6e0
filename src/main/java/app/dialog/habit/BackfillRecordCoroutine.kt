/*
 * Backfills a check-in for the habit at recordTimeMs by sending
 * HabitRecordCoreHelper.resolveCheckIn a BACKFILL request, with the activity's current records as
 * the existing records, and returns the helper's result.
 */
package app.dialog.habit

import app.dratevik.event.CheckInRequest
import com.peldelin.todolist.plan.wish.data.entity.HabitRecordCoreHelper
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity

internal suspend fun ModularHabitDataActivity.backfillRecord(recordTimeMs: Long, habit: HabitsEntity) =
        HabitRecordCoreHelper.resolveCheckIn(
            CheckInRequest(
                habit, recordTimeMs,
                source = HabitRecordCoreHelper.Source.BACKFILL,
                existingRecords = records
            )
        )
