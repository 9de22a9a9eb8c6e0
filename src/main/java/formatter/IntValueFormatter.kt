package formatter

import com.github.mikephil.charting.formatter.ValueFormatter
import habitchart.countLabel

/** The single-wish chart's values as whole numbers (kind 2 over the bars, where an empty slot shows nothing; kind 3 on the axis). */
class IntValueFormatter(private val kind: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = countLabel(value, kind == 2)
}
