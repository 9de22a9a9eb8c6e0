/*
 * One ranking row of fine totals, with amounts split per coin type.
 */
package app.chart

data class FineRankingItem(
    val title: String,
    val amount: Double,
    val count: Int,
    val coinTypeAmounts: MutableMap<Int?, Double>,
    val id: Long,
    val type: String,
)
