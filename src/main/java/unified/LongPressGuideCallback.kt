package unified

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListUnifiedFragment

/**
 * What the long-press guide asks of the habit list about its first habit row: kind 0 gives the
 * row's bounds in window coordinates (null while it is not laid out), kind 1 long-presses it.
 */
class LongPressGuideCallback(
    private val fragment: HabitsListUnifiedFragment,
    private val recyclerView: RecyclerView?,
    private val kind: Int,
) : () -> Any? {

    private fun firstRow(): android.view.View? {
        val list = recyclerView ?: return null
        if (!fragment.isAdded) return null
        // The first habit row: 0 in a flat list, the first habit after its header when grouped.
        val position = fragment.indexOfFirstHabitRow()
        if (position < 0) return null
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }

    override fun invoke(): Any? = when (kind) {
        0 -> firstRow()?.takeIf { it.width > 0 && it.height > 0 }?.let { row ->
            val location = IntArray(2)
            row.getLocationInWindow(location)
            Rect(location[0], location[1], location[0] + row.width, location[1] + row.height)
        }
        else -> {
            firstRow()?.performLongClick()
            Unit
        }
    }
}
