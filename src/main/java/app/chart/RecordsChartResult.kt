package app.chart

import app.dratevik.event.ChartData

/**
 * 图表处理结果数据类
 */
data class RecordsChartResult(
    val data: ChartData,
    val recordsNum: Int
)
