/*
 * Runs as a Runnable and does all database work inside run. Any failure turns into an
 * "unavailable" state instead of escaping. Either result is published with postValue only if
 * requestId still equals model.requestCounter, so a slow, older load cannot overwrite a newer one.
 * The tasks are read first, because the session filter and the per-task totals both look up each
 * session's task by id.
 */
package timeanalysis

import android.database.Cursor
import android.util.Log
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.TimeRecordEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Reads the timer sessions of days [start]..[end] (both included) of one source from time_record,
 * with the source's tasks (Habits or Wish), keeps those of [group] (and not archived unless
 * [includeArchived]; one [taskId] when given), sums them per task and day, and publishes the state
 * to [model] unless a newer load was started meanwhile. [recordId] also reads that one session.
 */
class LoadStatsTask(
    private val requestId: Int,
    private val model: TimeAnalysisViewModel,
    private val taskId: Long?,
    private val source: Int,
    private val start: Calendar,
    private val end: Calendar,
    private val recordId: String?,
    private val mode: String,
    private val anchor: Long,
    private val includeArchived: Boolean,
    private val group: Int?,
) : Runnable {

    override fun run() {
        // Any exception, including a missing column in readRecords, is logged and becomes an
        // unavailable state for the same mode, anchor, source and group.
        val state = try {
            load()
        } catch (e: Exception) {
            Log.e("TimeAnalysis", "loading the timer sessions failed", e)
            TimeAnalysisState(mode, anchor, source, groupFilter = group, unavailable = true)
        }
        if (requestId == model.requestCounter.get()) model.stateData.postValue(state)
    }

    private fun load(): TimeAnalysisState {
        val db = HabitsDataBase.getInstance()
        val tasks = ArrayList<TimeTask>()
        // The column order matters, because rows are read by index 0 to 5 below.
        val taskSql = if (source == 0) {
            "SELECT habits_id, content, description, habits_status, icon_theme_color, group_id FROM Habits"
        } else {
            "SELECT wish_id, wish_content, description, status, icon_theme_color, group_id FROM Wish"
        }
        db.query(taskSql, null).use { c ->
            while (c.moveToNext()) {
                // A null text becomes an empty string. Status is read as archived only when it is
                // present and non-zero, and a null group stays null.
                tasks += TimeTask(
                    c.getLong(0), c.getString(1) ?: "", c.getString(2) ?: "",
                    !c.isNull(3) && c.getInt(3) != 0, c.getString(4), if (c.isNull(5)) null else c.getInt(5),
                )
            }
        }
        val byId = tasks.associateBy { it.id }
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // The arguments follow the order of the placeholders. The day bounds are zero-padded
        // "yyyy-MM-dd" strings, so the string comparison >= and <= matches date order.
        val args = arrayListOf<Any?>(source, format.format(start.time), format.format(end.time))
        var sql = "SELECT * FROM time_record WHERE source = ? AND day >= ? AND day <= ?"
        if (taskId != null) {
            sql += " AND taskId = ?"
            args += taskId
        }
        // Sessions whose task is not among the loaded tasks are dropped. With a taskId given,
        // archived tasks are kept whatever includeArchived says.
        val records = db.query("$sql ORDER BY day DESC, startedAt DESC", args.toTypedArray()).use { readRecords(it) }
            .filter { record ->
                val task = byId[record.taskId] ?: return@filter false
                (taskId != null || includeArchived || !task.archived) && (group == null || task.groupId == group)
            }
        // The single session is read by id alone, outside the day range and the filters.
        val record = recordId?.let { id ->
            db.query("SELECT * FROM time_record WHERE id = ?", arrayOf<Any?>(id)).use { readRecords(it) }.firstOrNull()
        }
        // getValue cannot miss here, because the filter kept only sessions with a known task.
        // Totals are sorted longest first.
        val totals = records.groupBy { it.taskId }.map { (id, list) -> TaskTotal(byId.getValue(id), list) }
            .sortedByDescending { it.duration() }
        // Keeps first-seen order, which is newest day first because of the ORDER BY. Days without
        // sessions get no key.
        val daily = LinkedHashMap<String, Long>()
        for (r in records) daily[r.day] = (daily[r.day] ?: 0L) + r.durationMs
        val stats = TimeStats(records, totals, daily, records.sumOf { it.durationMs })
        return TimeAnalysisState(mode, anchor, source, stats, tasks, record, group, false)
    }

    /**
     * Reads the columns by name, so the column order of SELECT * does not matter. Null rating and
     * habitRecordId stay null instead of becoming 0.
     */
    private fun readRecords(c: Cursor): List<TimeRecordEntity> {
        val list = ArrayList<TimeRecordEntity>()
        fun i(name: String) = c.getColumnIndexOrThrow(name)
        while (c.moveToNext()) {
            list += TimeRecordEntity(
                c.getString(i("id")), c.getInt(i("source")), c.getLong(i("taskId")), c.getLong(i("startedAt")),
                c.getLong(i("endedAt")), c.getLong(i("durationMs")), c.getLong(i("targetMs")), c.getInt(i("displayMode")),
                c.getString(i("endReason")), if (c.isNull(i("rating"))) null else c.getDouble(i("rating")),
                c.getString(i("day")), c.getInt(i("timezoneOffsetMinutes")), c.getString(i("segmentsJson")),
                if (c.isNull(i("habitRecordId"))) null else c.getLong(i("habitRecordId")),
            )
        }
        return list
    }
}
