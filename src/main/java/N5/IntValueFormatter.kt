package N5

import com.github.mikephil.charting.formatter.ValueFormatter
import habitchart.countLabel

/** The older statistics screen's values as whole numbers (kind 4 over the bars, where an empty slot shows nothing; kind 5 on the axis). */
class IntValueFormatter(private val kind: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = countLabel(value, kind == 4)
}
