/*
 * Bundles one coin chart's data with overall and per-group income and expense totals, presence
 * flags and counts.
 */
package app.chart

import app.dratevik.event.ChartData

data class CoinsChartResult(
    val data: ChartData,
    val balanceNum: Double,
    val totalIncome: Double,
    val totalExpense: Double,
    val groupIncome: Double,
    val groupExpense: Double,
    val groupHasIncome: Boolean,
    val groupHasExpense: Boolean,
    val recordsNum: Int,
    val fineSettlementCount: Int,
)
