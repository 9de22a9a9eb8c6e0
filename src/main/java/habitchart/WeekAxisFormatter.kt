package habitchart

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * X labels of the single-habit chart's month and year views: slots 1 until [end]; kind 0 labels
 * every slot, kinds 1 and 2 (a month's days) every other slot from the first.
 */
class WeekAxisFormatter(private val end: Int, private val kind: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = slotLabel(value, end, kind == 0)
}
