package app.chart

/**
 * 币种汇总项数据类
 */
data class CoinTypeSummaryItem(
    val uuid: String,
    val name: String,
    val icon: String,
    @JvmField val amount: Double
)
