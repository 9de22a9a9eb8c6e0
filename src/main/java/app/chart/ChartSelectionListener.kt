package app.chart

/** Hears the chart's highlighted value change, and the end of a pending reset. */
interface ChartSelectionListener {
    /** The highlighted value, or null when nothing is highlighted. */
    fun onDataUpdate(data: ChartEntry?)

    fun cancelPendingUpdate()
}
