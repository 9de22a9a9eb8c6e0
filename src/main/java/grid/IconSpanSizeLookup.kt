package grid

import androidx.recyclerview.widget.GridLayoutManager
import com.peldelin.todolist.plan.wish.ui.activity.head.PlanIconActivity

/**
 * Spans of the icon picker's 12-span grid: icons and theme colours take 2 (six to a row), titles
 * and dividers the whole row.
 */
class IconSpanSizeLookup(private val activity: PlanIconActivity) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = activity.iconAdapter ?: return 12
        return when (adapter.e(position)) {
            1, 2 -> 2
            else -> 12
        }
    }
}
