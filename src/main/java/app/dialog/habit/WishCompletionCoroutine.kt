/*
 * Records one completion of a wish at the given time. If the activity reports the limit reached,
 * it only shows a warning. Otherwise it saves a record off the main thread, reloads the activity's
 * records, shows a toast and opens the DraneNix screen for that wish and time. invoke just
 * delegates to run.
 */
package app.dialog.habit

import app.toast.ToastHelper
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.dranenix.DraneNixLauncher
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 触发愿望完成并弹出情绪对话框的核心协程类
 */
class WishCompletionCoroutine(
    private val activity: ModularWishDataActivity,
    private val wish: WishEntity,
    private val time: Long,
    continuation: kotlin.coroutines.Continuation<*>? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** Launched from LogEventDropWorker's backfill; the continuation is not used. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        // The limit check runs before any write, so a wish at its limit gets no record and no
        // status change.
        val limitReached = activity.isLimitReached(wish, time)
        if (limitReached) {
            ToastHelper.showWarnWithFlag(
                activity.getString(2132018493),
                false
            )
            return
        }

        // The database writes run on Dispatchers.Default, and withContext returns to the caller's
        // dispatcher before loadRecords and the toast run.
        withContext(Dispatchers.Default) {
            WishRecordSaver(wish, time).save()
        }

        // Runs after the save completes, so the reloaded records include the new one.
        activity.loadRecords(false)
        ToastHelper.showInfo(activity.getString(2132018402), false)

        // The same time that was saved is passed as recordTime, while context, noteBid and
        // recordType are fixed at zero.
        DraneNixLauncher.start(
            activity = activity,
            context = 0L,
            wishId = wish.wish_id,
            noteBid = 0,
            recordTimeStyle = wish.draneNixRecordTimeStyle.toInt(),
            recordType = 0,
            recordTime = time,
        )
    }
}
