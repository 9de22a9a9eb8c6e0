package app.heatmap

/** 年度活动热力图数据，带高亮索引。 */
data class AnnualActivityHeatmapData(
    val levels: IntArray,
    val lessColor: Int,
    val normalColor: Int,
    val moreColor: Int,
    val emptyColor: Int,
    val highlightIndex: Int
)
