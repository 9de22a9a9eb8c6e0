package formatter

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * X labels of the single-wish chart's month and year views: slots 1 until [end]; kind 3 labels
 * every slot, kinds 4 and 5 (a month's days) every other slot from the first.
 */
class WeekAxisFormatter(private val end: Int, private val kind: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val slot = value.toInt()
        if (slot < 1 || slot >= end) return ""
        return if (kind == 3 || slot % 2 == 1) slot.toString() else ""
    }
}
