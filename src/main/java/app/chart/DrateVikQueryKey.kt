/*
 * Identifies a chart query by value: equal fields make equal keys, and only sourceVersion has no
 * default.
 */
package app.chart

data class DrateVikQueryKey(
    val module: String,
    val habitType: String,
    val groupId: Int,
    val groupKey: String,
    val dataType: Int = 0,
    val targetTime: Long = 0L,
    val rankingRange: String = "",
    val firstDayOfWeek: Int = 0,
    val heatmapAnchorDay: Long = 0L,
    val sourceVersion: Int,
)
