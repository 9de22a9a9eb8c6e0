package app.chart

/**
 * 数据类定义
 */
data class RankingData(
    val countItems: List<Any> = emptyList(),
    val coinItems: List<Any> = emptyList()
)
