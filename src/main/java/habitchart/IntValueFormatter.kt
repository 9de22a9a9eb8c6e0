package habitchart

import com.github.mikephil.charting.formatter.ValueFormatter

/** Chart values as whole numbers (kind 0 over the bars, where an empty slot shows nothing; kind 1 on the axis). */
class IntValueFormatter(private val kind: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        if (kind == 0 && value == 0f) "" else value.toInt().toString()
}
