package timeanalysis

import com.peldelin.todolist.plan.wish.data.entity.TimeRecordEntity
import kotlin.math.floor

/** A habit (source 0) or wish (source 1) whose timer sessions the time analysis shows. */
data class TimeTask(
    val id: Long,
    val name: String,
    val note: String,
    val archived: Boolean,
    val color: String?,
    val groupId: Int?,
)

/** One task's sessions in the period, longest total first in [TimeStats.taskTotals]. */
data class TaskTotal(val task: TimeTask, val records: List<TimeRecordEntity>) {
    val key: String get() = task.id.toString()

    fun duration(): Long = records.sumOf { it.durationMs }
}

/** The sessions of one period: per task, per day ("yyyy-MM-dd") and in all. */
data class TimeStats(
    val records: List<TimeRecordEntity> = emptyList(),
    val taskTotals: List<TaskTotal> = emptyList(),
    val dailyTotals: Map<String, Long> = emptyMap(),
    val totalDuration: Long = 0L,
)

/** What the time analysis page shows; [unavailable] when the sessions could not be read. */
data class TimeAnalysisState(
    val mode: String = "M",
    val anchor: Long = System.currentTimeMillis(),
    val source: Int = 0,
    val stats: TimeStats = TimeStats(),
    val tasks: List<TimeTask> = emptyList(),
    val record: TimeRecordEntity? = null,
    val groupFilter: Int? = null,
    val unavailable: Boolean = false,
)

/**
 * One slice of the pie: [chunks] are its tasks (several for "other"), [total] their time and
 * [share] their part of the whole; [percent] starts at the share rounded down.
 */
class PieSlice(val key: String, val chunks: List<TaskTotal>, val total: Long, val share: Double) {
    var percent: Int = floor(share * 100).toInt()

    val task: TimeTask get() = chunks.first().task

    val records: List<TimeRecordEntity> get() = chunks.flatMap { it.records }

    fun duration(): Long = total
}

/** Orders slices by what rounding down took from them, largest first (kind 2). */
class SliceComparator(val kind: Int) : Comparator<PieSlice> {
    override fun compare(a: PieSlice, b: PieSlice): Int =
        (b.share * 100 - floor(b.share * 100)).compareTo(a.share * 100 - floor(a.share * 100))
}
