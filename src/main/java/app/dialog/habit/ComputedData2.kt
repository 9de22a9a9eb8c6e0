package app.dialog.habit

import android.util.SparseIntArray
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity

/**
 * What WishDataLoader reads for one wish: its records, per-day counts (key yyyyMMdd) and heatmap
 * levels. WishDataLoader2 reads the same values under the names of the statistics screen.
 */
data class ComputedData2(
    val coinTypeUUID: String,
    val recordList: Int,
    val completedRecords: Any?,
    val data: List<HeatmapCoordinate>,
    val daysOfWeekCompleted: List<Long>,
    val iconThemeColor: String?,
    val wishRecordEntityList: List<WishRecordEntity>?,
    val price: Long,
    val taskName: String,
    val perDayCompletedMap: SparseIntArray
) {
    /** Amount a record counts when its real_coin does not parse: the wish's price. */
    val coinFallback: Long get() = price
    val records: List<WishRecordEntity>? get() = wishRecordEntityList
    val title: String get() = taskName
    val moodCounts: SparseIntArray get() = perDayCompletedMap
    val heatmapDots: List<HeatmapCoordinate> get() = data
    val themeName: String? get() = iconThemeColor
    val totalTimes: Int get() = recordList
    val celebrateCount: Any? get() = completedRecords
    val coinTypes: List<String> get() = listOf(coinTypeUUID)
    /** Times of the records, in milliseconds. */
    val recordValues: List<Long> get() = daysOfWeekCompleted
}
