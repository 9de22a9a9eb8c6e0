/*
 * Records-chart and coins-chart modes, each paired with its own period offset.
 */
package app.dratevik

data class ChartState(
    val recordsMode: String,
    val recordsPeriodOffset: Int,
    val coinsMode: String,
    val coinsPeriodOffset: Int
)
