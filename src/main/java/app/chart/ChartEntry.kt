package app.chart

/** A chart value as the selection listener receives it. */
interface ChartEntry {
    fun getValue(): Float
}
