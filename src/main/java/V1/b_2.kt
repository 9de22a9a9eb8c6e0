package V1

import com.github.mikephil.charting.formatter.ValueFormatter

/** Axis labels taken from a list by bar index (MPAndroidChart's IndexAxisValueFormatter); "" outside it. */
class b_2(private val labels: Array<String>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = labels.getOrNull(Math.round(value)) ?: ""
}
