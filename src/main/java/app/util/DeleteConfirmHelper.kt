package app.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.files.BackgroundExecutor
import calendar.CalendarUtils
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.WishEntity

/**
 * Confirm dialogs before a habit or a wish is deleted, and the removal of a habit's reminders.
 * Deleting the records too takes their coins out of the balance: a habit's rewards go back, a
 * wish's price is returned.
 */
object DeleteConfirmHelper {

    /**
     * Deletes the habit with its records (DataTask kind 1), or only the habit row keeping its
     * records (kind 0); [onDeleted] runs on the main thread afterwards. Nothing shows without an
     * activity.
     */
    @JvmStatic
    fun showDeleteHabitDialog(host: Activity?, habit: HabitsEntity, onDeleted: Runnable) {
        if (host == null || host.isFinishing) return
        AlertDialog.Builder(host)
            .setTitle(R.string.common_delete_habit_title)
            .setMessage(host.getString(R.string.common_delete_habit_message, habit.content ?: ""))
            .setPositiveButton(R.string.common_delete_with_records) { _, _ ->
                BackgroundExecutor.execute(DataTask(habit, 1, onDeleted))
            }
            .setNeutralButton(R.string.common_delete_keep_records) { _, _ ->
                BackgroundExecutor.execute(DataTask(habit, 0, onDeleted))
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /** Deletes the wish and its purchase records, so the coins spent on it come back. */
    @JvmStatic
    fun showDeleteWishDialog(context: Activity, wishEntity: WishEntity, onFinish: Runnable?) =
        showWishDialog(context, wishEntity, onFinish, 1, R.string.common_delete_wish_records_message)

    /** Deletes the wish and keeps its purchase records, so the coins spent stay spent. */
    @JvmStatic
    fun showWishConfirmDialog(activity: Activity, wishEntity: WishEntity, onFinish: Runnable?) =
        showWishDialog(activity, wishEntity, onFinish, 0, R.string.common_delete_wish_message)

    @JvmStatic
    fun confirmDelete(activity: Activity, wishEntity: WishEntity, onFinish: Runnable?) =
        showWishConfirmDialog(activity, wishEntity, onFinish)

    @JvmStatic
    fun confirmClearRecords(activity: Activity, wishEntity: WishEntity, onFinish: Runnable?) =
        showDeleteWishDialog(activity, wishEntity, onFinish)

    private fun showWishDialog(activity: Activity, wish: WishEntity, onFinish: Runnable?, mode: Int, messageId: Int) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.common_delete_wish_title)
            .setMessage(activity.getString(messageId, wish.wish_content ?: ""))
            .setPositiveButton(R.string.common_delete) { _, _ -> DeleteWishRunnable(wish, onFinish, mode).execute() }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * Removes the system-calendar events of a habit's reminders. [noticeTimes] holds
     * "eventId:timestamp" entries split by commas; ids below 0 have no event.
     */
    @JvmStatic
    fun deleteHabitsByIds(noticeTimes: String?) {
        if (noticeTimes.isNullOrEmpty()) return
        for (entry in noticeTimes.split(",")) {
            val id = entry.substringBefore(":").trim().toLongOrNull() ?: continue
            CalendarUtils.deleteEvent(HabitsApplication.instance, id)
        }
    }
}
