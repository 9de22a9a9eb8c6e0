package N5

import com.github.mikephil.charting.formatter.ValueFormatter
import habitchart.slotLabel

/**
 * X labels of the older statistics screen's month and year views: slots 1 until [end]; kind 6
 * labels every slot, kinds 7 and 8 (a month's days) every other slot from the first.
 */
class WeekAxisFormatter(private val end: Int, private val kind: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = slotLabel(value, end, kind == 6)
}
