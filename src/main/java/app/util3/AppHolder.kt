package app.util3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.SoundPool
import android.util.Log
import androidx.core.content.ContextCompat
import app.helpers.AppUtils
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase

/**
 * Process-wide holders set up by HabitsApplication.onCreate: the application context and the
 * check-in sounds (soundMap maps 1 and 2 to the ids that soundPool.load returned).
 */
@SuppressLint("StaticFieldLeak")
object AppHolder {
    @JvmStatic
    lateinit var context: Context

    @JvmStatic
    lateinit var soundPool: SoundPool

    @JvmStatic
    var soundMap: HashMap<Int, Int> = HashMap()

    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    /**
     * Gives every habit a place in the one list shown under "all" (main_sort_number), keeping the
     * order the habits already have: main_sort_number, then sort_number, then id. Runs once per
     * install; status/local_global_sort_state_version = 2 marks it done.
     */
    @JvmStatic
    fun migrateLocalGlobalSortState() {
        renumberMainSort()
        AppUtils.setSharedPrefInt(context, "status", "local_global_sort_state_version", 2)
    }

    /** A restore writes main_sort_number 0 into every habit; they are numbered again here. */
    @JvmStatic
    fun onDataRestored() {
        renumberMainSort()
        AppUtils.setSharedPrefInt(context, "status", "local_global_sort_state_version", 2)
    }

    private fun renumberMainSort() {
        val db = HabitsDataBase.getInstance().openHelper.writableDatabase
        val ids = ArrayList<Long>()
        db.query(
            "SELECT habits_id FROM Habits ORDER BY main_sort_number, sort_number, habits_id"
        ).use { cursor ->
            while (cursor.moveToNext()) ids.add(cursor.getLong(0))
        }
        db.beginTransaction()
        try {
            ids.forEachIndexed { index, id ->
                db.execSQL(
                    "UPDATE Habits SET main_sort_number = ? WHERE habits_id = ?",
                    arrayOf<Any>(index + 1, id)
                )
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        Log.i("GlobalSortMigrationHelper", "main_sort_number set for ${ids.size} habits")
    }

    /** Plays the check-in sound that HabitsApplication loaded (key 1), once it is ready. */
    @JvmStatic
    fun onCheckInClicked() {
        val soundId = soundMap[1] ?: return
        soundPool.play(soundId, 1f, 1f, 0, 0, 1f)
    }

    /** A price text without trailing zeros, or [fallback] when it is no number. */
    @JvmStatic
    fun formatPriceText(text: String, fallback: String): String = app.util3.AppUtils.formatCoinsText(text, fallback)

    /** An amount text without trailing zeros; other text as it is. */
    @JvmStatic
    fun formatAmountOrRaw(text: String): String = app.util3.AppUtils.formatAmountOrRaw(text)

    /** A one-element list of the item (empty for null), as the coin-icon setters take their views. */
    @JvmStatic
    fun <T> singletonListOf(item: T): List<T & Any> = listOfNotNull(item)

    /**
     * Fills a habit card's timer overlay: its first text shows the timer's state (timing or
     * paused) and the time left, e.g. "Paused 12:30". An overlay without a text is left as it is.
     */
    @JvmStatic
    fun bindPauseInfo(
        layout: android.view.ViewGroup,
        habit: com.peldelin.todolist.plan.wish.data.entity.HabitsEntity,
        info: taskstate.TaskStateInfo,
    ) {
        val text = firstText(layout) ?: return
        val state = if (info.status == com.peldelin.todolist.plan.wish.notification.TaskStatus.PAUSE) {
            com.peldelin.todolist.plan.wish.R.string.status_pause
        } else {
            com.peldelin.todolist.plan.wish.R.string.status_tasking
        }
        text.text = layout.context.getString(state) + " " + app.util.DateUtils.millis2hmsFormate(info.remainingMs)
        text.contentDescription = habit.content
    }

    private fun firstText(group: android.view.ViewGroup): android.widget.TextView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is android.widget.TextView) return child
            if (child is android.view.ViewGroup) firstText(child)?.let { return it }
        }
        return null
    }
}
