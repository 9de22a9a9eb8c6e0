package app.chart

/**
 * 分析时间范围数据类
 */
data class TargetRange(
    val startMillis: Long,
    val endMillis: Long,
    val year: Int,
    val month: Int,
    val startString: String,
    val endString: String
)
