package habitchart

import com.github.mikephil.charting.formatter.ValueFormatter
import com.peldelin.todolist.plan.wish.ui.activity.SingleHabitChartActivity
import java.text.DateFormatSymbols

/**
 * X labels of the single-habit chart's week view: the slots run from the week's first day of the
 * month on, one a weekday from the screen's first day of the week; each shows its weekday.
 */
class MonthAxisFormatter(private val activity: SingleHabitChartActivity) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val offset = value.toInt() - activity.weekFirstDayInMonth
        if (offset < 0 || offset > 6) return ""
        val weekday = (activity.firstDayOfWeekReal - 1 + offset) % 7 + 1
        return DateFormatSymbols.getInstance().shortWeekdays[weekday]
    }
}
