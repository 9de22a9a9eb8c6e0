/*
 * A view model that loads trend rows from the database on one background thread. Callers set the
 * choice fields and then call load, and the constructor runs one load with the defaults. Each load
 * takes a new request number and publishes a loading state. The worker then groups record counts
 * by id and day and joins them to each item row. Only the newest request posts its result.
 */
package o6

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * The trends page's choices (habits, or wishes when [isAltMode]; group [value] / [altValue];
 * archived shown; period mode [startDate] W/M/Y holding [startMillis]) and its loaded [rows].
 */
class ChartLogState : ViewModel() {
    val requestCounter = AtomicInteger()
    val rows = MutableLiveData<TrendRows>()
    var isAltMode = false
    var value: Int? = null
    var altValue: Int? = null
    var showArchived: Boolean = runCatching {
        HabitsApplication.appContext.getSharedPreferences("statistics_navigation", Context.MODE_PRIVATE)
            .getBoolean("trends_show_archived_v1", false)
    }.getOrDefault(false)
    var startDate = "W"
    var startMillis = System.currentTimeMillis()

    private val executor = Executors.newSingleThreadExecutor()

    init {
        load()
    }

    /** Reads the rows of the current mode off the main thread; only the newest load publishes. */
    fun load() {
        // The request number and mode are captured now, so the worker can tell whether a later
        // load has replaced it, even if isAltMode changes meanwhile.
        val request = requestCounter.incrementAndGet()
        val alt = isAltMode
        // Keeps the previous rows visible while loading; assigning value this way must happen on
        // the main thread, constructor included.
        rows.value = TrendRows(true, alt, rows.value?.rows.orEmpty())
        executor.execute {
            val result = try {
                read(alt)
            } catch (e: Exception) {
                Log.e("HabitTrends", "loading the trend rows failed", e)
                emptyList()
            }
            // Example: loads 1 and 2 start back to back. When load 1 finishes, the counter reads
            // 2, so its result is dropped and only load 2's rows are posted.
            if (request == requestCounter.get()) rows.postValue(TrendRows(false, alt, result))
        }
    }

    /**
     * Keeps the first ten characters, drops dashes and parses them, so a yyyy-MM-dd prefix becomes
     * a yyyyMMdd number; null or non-numeric text gives null.
     */
    private fun dayKey(text: String?): Int? = text?.take(10)?.replace("-", "")?.toIntOrNull()

    private fun read(alt: Boolean): List<ChartRow> {
        val db = HabitsDataBase.getInstance()
        val counts = HashMap<Long, HashMap<Int, DayCount>>()
        val recordSql = if (alt) {
            "SELECT wish_id, substr(record_time, 1, 10), COUNT(*) FROM WishRecord GROUP BY wish_id, substr(record_time, 1, 10)"
        } else {
            "SELECT habits_id, substr(record_time, 1, 10), COUNT(*) FROM HabitsRecord GROUP BY habits_id, substr(record_time, 1, 10)"
        }
        db.query(recordSql, null).use { c ->
            while (c.moveToNext()) {
                val key = dayKey(c.getString(1)) ?: continue
                counts.getOrPut(c.getLong(0)) { HashMap() }[key] = DayCount(c.getInt(2))
            }
        }
        // The wish query selects NULL for the missing end column so both queries keep the same
        // column positions.
        val itemSql = if (alt) {
            "SELECT wish_id, wish_content, create_time, NULL, status, group_id FROM Wish"
        } else {
            "SELECT habits_id, content, begin_time, end_time, habits_status, group_id FROM Habits"
        }
        val result = ArrayList<ChartRow>()
        db.query(itemSql, null).use { c ->
            while (c.moveToNext()) {
                val id = c.getLong(0)
                // A null status counts as not archived, and a null group stays null rather than 0.
                val info = RowInfo(
                    RowKey(alt, id), c.getString(1) ?: "", dayKey(c.getString(2)), dayKey(c.getString(3)),
                    !c.isNull(4) && c.getInt(4) != 0, if (c.isNull(5)) null else c.getInt(5),
                )
                result += ChartRow(info, counts[id] ?: emptyMap())
            }
        }
        return result
    }

    override fun onCleared() {
        // Tasks already queued still run and may post after this.
        executor.shutdown()
    }
}
