package habitchart

import com.github.mikephil.charting.formatter.ValueFormatter
import com.peldelin.todolist.plan.wish.ui.activity.SingleHabitChartActivity

/**
 * X labels of the single-habit chart's week view: the slots run from the week's first day of the
 * month on, one a weekday from the screen's first day of the week; each shows its weekday.
 */
class MonthAxisFormatter(private val activity: SingleHabitChartActivity) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = weekdayLabel(value.toInt() - activity.weekFirstDayInMonth, activity.firstDayOfWeekReal)
}
