package N5

import com.github.mikephil.charting.formatter.ValueFormatter

/** The older statistics screen's values as whole numbers (kind 4 over the bars, where an empty slot shows nothing; kind 5 on the axis). */
class IntValueFormatter(private val kind: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        if (kind == 4 && value == 0f) "" else value.toInt().toString()
}
