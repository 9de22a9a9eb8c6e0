package formatter

import com.github.mikephil.charting.formatter.ValueFormatter
import com.peldelin.todolist.plan.wish.ui.activity.SingleWishChartActivity
import java.text.DateFormatSymbols

/**
 * X labels of the single-wish chart's week view: the slots run from the week's first day of the
 * month on, one a weekday from the screen's first day of the week; each shows its weekday.
 */
class MonthAxisFormatter(private val activity: SingleWishChartActivity) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val offset = value.toInt() - activity.dayOfMonth
        if (offset < 0 || offset > 6) return ""
        val weekday = (activity.firstDayOfWeek - 1 + offset) % 7 + 1
        return DateFormatSymbols.getInstance().shortWeekdays[weekday]
    }
}
