/*
 * Bundles a heatmap grid's per-cell levels, its size, three colours and a highlighted cell index.
 * Equality is written by hand because default data class equality compares an IntArray by
 * reference.
 */
package app.heatmap

/**
 * Render data for a heatmap grid.
 */
data class HeatmapRenderData(
    val levels: IntArray,  // level per cell
    val rows: Int,
    val cols: Int,
    val normalColor: Int,
    val lessColor: Int,
    val emptyColor: Int,
    val highlightIndex: Int
) {
    // Levels are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as HeatmapRenderData
        return levels.contentEquals(other.levels) && rows == other.rows && cols == other.cols &&
            normalColor == other.normalColor && lessColor == other.lessColor &&
            emptyColor == other.emptyColor && highlightIndex == other.highlightIndex
    }

    /**
     * Mixes the same fields as equals, starting from the array's content hash. So two instances
     * with separate but equal level arrays, such as [0, 2, 1], and matching other fields get the
     * same hash.
     */
    override fun hashCode(): Int {
        var result = levels.contentHashCode()
        result = 31 * result + rows
        result = 31 * result + cols
        result = 31 * result + normalColor
        result = 31 * result + lessColor
        result = 31 * result + emptyColor
        result = 31 * result + highlightIndex
        return result
    }
}
