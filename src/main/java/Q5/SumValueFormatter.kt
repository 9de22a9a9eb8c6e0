package Q5

import com.github.mikephil.charting.formatter.ValueFormatter
import java.math.BigDecimal

/** The older statistics screen's coin amounts over the income and expense bars: up to two decimals, nothing for an empty part. */
class SumValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        if (value == 0f) "" else BigDecimal(value.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
}
