/*
 * Holds one cached set of heatmap levels for week, month and year, tagged with the record count,
 * week start and month key they were computed for.
 */
package app.habititem.support

import java.util.Arrays

class HeatmapCacheEntry(
    val recordCount: Int,
    val firstDayOfWeek: Int,
    val monthKey: Int,
    val weekLevels: IntArray,
    val monthLevels: IntArray,
    val yearLevels: IntArray
) {
    // the level arrays are compared by reference
    override fun equals(other: Any?) = other is HeatmapCacheEntry &&
        recordCount == other.recordCount &&
        firstDayOfWeek == other.firstDayOfWeek &&
        monthKey == other.monthKey &&
        weekLevels == other.weekLevels &&
        monthLevels == other.monthLevels &&
        yearLevels == other.yearLevels

    /**
     * Hashing the array contents stays consistent with the reference equality above, because the
     * same array always has the same content hash.
     */
    override fun hashCode(): Int {
        var result = recordCount
        result = 31 * result + firstDayOfWeek
        result = 31 * result + monthKey
        result = 31 * result + weekLevels.contentHashCode()
        result = 31 * result + monthLevels.contentHashCode()
        result = 31 * result + yearLevels.contentHashCode()
        return result
    }

    override fun toString(): String =
        "HeatmapCacheEntry(recordCount=" + recordCount + ", firstDayOfWeek=" + firstDayOfWeek + ", monthKey=" + monthKey +
            ", weekLevels=" + Arrays.toString(weekLevels) + ", monthLevels=" + Arrays.toString(monthLevels) +
            ", yearLevels=" + Arrays.toString(yearLevels) + ")"
}

/**
 * As a data class, its generated equals and hashCode treat the IntArray properties by reference
 * identity; it also carries a fingerprint alongside the record count.
 */
data class HeatmapCacheEntry2(
    val recordCount: Int,
    val fingerprint: Long,
    val firstDayOfWeek: Int,
    val monthKey: Int,
    val weekLevels: IntArray,
    val monthLevels: IntArray,
    val yearLevels: IntArray
)
