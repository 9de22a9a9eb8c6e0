package V5

import com.github.mikephil.charting.formatter.ValueFormatter

/** Day-of-month labels of a month chart: bar i shows i + 1; bars outside the month's [dayCount] days show nothing. [kind] tells which chart built it. */
class MonthDayAxisFormatter(val dayCount: Int, val kind: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val index = Math.round(value)
        return if (index in 0 until dayCount) (index + 1).toString() else ""
    }
}
