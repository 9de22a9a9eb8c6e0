package N5

import com.github.mikephil.charting.formatter.ValueFormatter
import com.peldelin.todolist.plan.wish.ui.activity.chart.DrateVikActivity
import habitchart.weekdayLabel

/**
 * X labels of the older statistics screen's week view: the slots run from the week's first day of
 * the month (startDay) on, one a weekday from the screen's first day of the week; each shows its
 * weekday.
 */
class MonthAxisFormatter(private val activity: DrateVikActivity) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = weekdayLabel((value - activity.startDay).toInt(), activity.firstDayOfWeek)
}
