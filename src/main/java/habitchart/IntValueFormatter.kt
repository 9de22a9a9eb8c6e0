package habitchart

import com.github.mikephil.charting.formatter.ValueFormatter

/** Chart values as whole numbers (kind 0 over the bars, where an empty slot shows nothing; kind 1 on the axis). */
class IntValueFormatter(private val kind: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = countLabel(value, kind == 0)
}
