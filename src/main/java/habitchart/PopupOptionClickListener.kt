package habitchart

import android.view.View
import com.peldelin.todolist.plan.wish.ui.activity.SingleHabitChartActivity
import per.goweii.layer.popup.PopupLayer

/** A row of the single-habit chart's time-unit popup: week (0), month (1) or year (2). */
class PopupOptionClickListener(private val activity: SingleHabitChartActivity, private val option: Int) : (Any?, Any?) -> Unit {
    override fun invoke(layer: Any?, view: Any?) {
        activity.refreshIncomeByTimeRange(layer as PopupLayer, option + 1)
    }
}
