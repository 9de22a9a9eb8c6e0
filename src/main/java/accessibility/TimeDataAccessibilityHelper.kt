package accessibility

import android.graphics.Rect
import android.os.Bundle
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper
import com.peldelin.todolist.plan.wish.ui.fragment.chart.time.TimeDataCanvas

/**
 * Accessibility of a [TimeDataCanvas]: each item the canvas describes (count, bounds, text,
 * clickable) is a virtual view that touch exploration and keyboard focus can reach and click.
 */
class TimeDataAccessibilityHelper(private val canvas: TimeDataCanvas) : ExploreByTouchHelper(canvas) {

    override fun getVirtualViewAt(x: Float, y: Float): Int =
        (0 until canvas.getCount()).firstOrNull { canvas.getItemBounds(it).contains(x.toInt(), y.toInt()) } ?: INVALID_ID

    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
        for (i in 0 until canvas.getCount()) virtualViewIds.add(i)
    }

    override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityNodeInfoCompat) {
        node.contentDescription = canvas.getItemText(virtualViewId)
        val bounds = canvas.getItemBounds(virtualViewId)
        // A node needs non-empty bounds.
        node.setBoundsInParent(if (bounds.isEmpty) Rect(0, 0, 1, 1) else bounds)
        node.isFocusable = true
        if (canvas.isItemClickable(virtualViewId)) {
            node.isClickable = true
            node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK)
        }
    }

    override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        if (action != AccessibilityNodeInfoCompat.ACTION_CLICK || !canvas.isItemClickable(virtualViewId)) return false
        canvas.performItemClick(virtualViewId)
        invalidateVirtualView(virtualViewId)
        sendEventForVirtualView(virtualViewId, android.view.accessibility.AccessibilityEvent.TYPE_VIEW_CLICKED)
        return true
    }

    /** Focus came to the canvas from [direction]: the helper moves it to the nearest item. */
    fun onFocusChanged(direction: Int, previouslyFocusedRect: Rect?) = onFocusChanged(true, direction, previouslyFocusedRect)
}
