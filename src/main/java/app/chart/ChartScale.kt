package app.chart

/** Scale of a bar list: bars are sized as their value's share of [maxValue]. */
interface ChartScale {
    val maxValue: Double
}
