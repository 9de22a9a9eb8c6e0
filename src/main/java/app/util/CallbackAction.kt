/*
 * Runs one of fourteen small actions on a single captured object, picked by the integer code, so
 * one class can serve as many different no-argument callbacks. invoke throws the result away,
 * while call returns it: null or Unit for plain side effects, a built query, iterable or rectangle
 * for the codes that produce a value, and the caller itself for any unknown code. Each branch
 * casts caller to the one type it needs, so pairing a code with an object of another type fails
 * with a ClassCastException only when the callback fires.
 */
package app.util

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import app.collections.ArrayIterable
import app.util.CancellableTask as CancellableAction
import app.dialog.habit.GoogleBackupRunnable
import app.group.list.HabitRecordAdapter
import app.group.list.WishListAdapter
import app.habits.dao.HabitWishQuery
import app.habits.dao.HabitsWishDao
import app.habits2.HabitsDataAssembleTask
import app.reward.HabitRecordAction
import app.sync.TimeTaskSettingsListener
import timetask.TaskTimer
import com.google.android.gms.internal.measurement.c1_2
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.ui.activity.LaunchActivity
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListUnifiedFragment
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment

/**
 * No-argument callback; [i] selects which action runs on [caller].
 */
@Suppress("UNCHECKED_CAST")
class CallbackAction(
    val i: Int,
    val caller: Any?
) : () -> Unit {
    override fun invoke() { call() }

    /**
     * Code 0 is the only branch that accepts a null caller, through its nullable cast and safe
     * call; every other listed code throws on null.
     */
    fun call(): Any? = when (i) {
        0 -> {
                (caller as CancellableAction?)?.cancel()
                null
            }
        1 -> {
                (caller as TimeTaskSettingsListener).cancel()
                null
            }
        2 -> {
                TaskTimer.pauseTask(caller as TaskEntity)
                Unit
            }
        3 -> {
                val activity = caller as LaunchActivity
                // Both launch flags are logged before showNextScreen runs, so the log line shows
                // the state that led to moving on.
                val content = "stepAllEnd hadShowGuide:" + activity.hadShownGuide + "  hadGoNext:" + activity.navigated
                Log.i("splash", Thread.currentThread().name + ":" + content)
                activity.showNextScreen()
                Unit
            }
        4 -> {
                (caller as ComponentActivity).reportFullyDrawn()
                null
            }
        5 -> {
                // The DAO is read from the m field of the caller, and the query orders rows newest
                // first by createTime.
                val dao = (caller as c1_2).m as HabitsWishDao
                val query = com.bumptech.glide.c_2.a(0, "SELECT * FROM DraneNixEntity ORDER BY createTime DESC")
                val tables = arrayOf("Habits", "Wish", "DraneNixEntity")
                HabitWishQuery(dao, query, dao.database, tables)
            }
        6 -> {
                ArrayIterable(caller as Array<Any?>)
            }
        7 -> {
                (caller as HabitRecordAdapter).loading = false
                Unit
            }
        8 -> {
                val rect = Rect()
                val adapter = caller as WishListAdapter
                val panel = adapter.currentPanel
                // A rectangle is returned only when a panel exists and is visible; a hidden, gone
                // or absent panel gives null, so callers of call must handle null here.
                if (panel != null && panel.visibility == View.VISIBLE) {
                    adapter.currentPanel?.getGlobalVisibleRect(rect)
                    rect
                } else null
            }
        9 -> {
                (caller as GoogleBackupRunnable).run()
            }
        10 -> {
                // Nothing is refreshed when no adapter is active, and a null habit item is skipped
                // as well.
                val adapter = (caller as HabitsListUnifiedFragment).getActiveAdapter(); if (adapter != null)
                adapter.getHabitItem()
                    ?.refreshItems(); Unit
            }
        11 -> {
                (caller as WishStoreV2Fragment).adapter.notifyDataSetChanged()
                Unit
            }
        12 -> {
                (caller as HabitRecordAction).invoke()
                Unit
            }
        13 -> {
                // Measures how long the assemble task takes on the current thread and logs the
                // time in milliseconds.
                val s = System.currentTimeMillis()
                (caller as HabitsDataAssembleTask).run()
                android.util.Log.i("TaskQueueManager", "DataRepository-setupDataWithCallBack 任务独立线程执行时间:${System.currentTimeMillis() - s}毫秒")
                Unit
            }
        else -> caller
    }
}
