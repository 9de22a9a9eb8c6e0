package app.habititem.support

/**
 * Levels are IntArrays, so the generated equals compares them by reference.
 */
data class HeatmapCacheEntry(
    val recordCount: Int,
    val fingerprint: Long,
    val firstDayOfWeek: Int,
    val monthKey: Int,
    val weekLevels: IntArray,
    val monthLevels: IntArray,
    val yearLevels: IntArray
)
