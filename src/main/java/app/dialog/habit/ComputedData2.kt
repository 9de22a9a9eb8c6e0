/*
 * Bundles the values derived for one wish into a single data class: name, coin total, record
 * count, heatmap entries with per-cell counts, parsed record times, records, coin type and price.
 */
package app.dialog.habit

import android.util.SparseIntArray
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity

data class ComputedData(
    val wishName: String,
    val totalCoin: Double,
    val totalRecords: Int,
    val heatmapEntries: List<HeatmapEntry>,
    val parsedTimesMillis: ArrayList<Long>,
    val iconThemeColor: String?,
    val records: List<WishRecordEntity?>?,
    val coinTypeUUID: String,
    val wishPriceValue: Long,
    val heatmapRecordCounts: SparseIntArray
)
