package V5

import android.view.View
import android.widget.TextView
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import kotlin.jvm.internal.Ref

/** The year arrows of the heatmap: [direction] 0 goes a year forward, 1 a year back; the label and the heatmap follow. */
class YearStepClickListener(
    val selectedYear: Ref.IntRef,
    val yearText: TextView?,
    val activity: ModularHabitDataActivity,
    val direction: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        selectedYear.element += if (direction == 0) 1 else -1
        yearText?.text = selectedYear.element.toString()
        activity.heatmapView?.year = selectedYear.element
        activity.scrollToCurrent()
    }
}
