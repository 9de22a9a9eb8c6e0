package formatter

import com.github.mikephil.charting.formatter.ValueFormatter
import habitchart.slotLabel

/**
 * X labels of the single-wish chart's month and year views: slots 1 until [end]; kind 3 labels
 * every slot, kinds 4 and 5 (a month's days) every other slot from the first.
 */
class WeekAxisFormatter(private val end: Int, private val kind: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = slotLabel(value, end, kind == 3)
}
