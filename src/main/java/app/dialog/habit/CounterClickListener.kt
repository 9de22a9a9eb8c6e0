/*
 * A click handler that steps a shared year counter. Kind 0 decrements it and any other kind
 * increments it. The label, the activity's heatmap year and its scroll position then follow the
 * new value.
 */
package app.dialog.habit

import android.view.View
import android.widget.TextView
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import kotlin.jvm.internal.Ref

class CounterClickListener(
    val counter: Ref.IntRef,
    val label: TextView?,
    val activity: ModularHabitDataActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The IntRef is shared with whoever created the listener, so listeners built on
                // the same IntRef see each other's changes. No bound is applied: 2024 simply
                // becomes 2023 here.
                counter.element--
                label?.text = counter.element.toString()
                activity.heatmapView?.year = counter.element
                activity.scrollToCurrent()
            }

            else -> {
                counter.element++
                label?.text = counter.element.toString()
                activity.heatmapView?.year = counter.element
                activity.scrollToCurrent()
            }
        }
    }
}
