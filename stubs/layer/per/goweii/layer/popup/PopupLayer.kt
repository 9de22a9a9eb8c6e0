// Stand-in for the Layer library (goweii, per.goweii.layer): no registry serves it. Only the members
// that the app calls, under the names it calls them by; written from those callers.
package per.goweii.layer.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import per.goweii.layer.core.DecorLayer

/** A popup: content placed next to a target view, closed by touching outside. */
class PopupLayer(private val target: View) : DecorLayer(target.context) {

    /** Where the popup sits against its target. */
    class Align {
        enum class Direction { HORIZONTAL, VERTICAL }

        enum class Horizontal {
            CENTER, TO_LEFT, TO_RIGHT, ALIGN_LEFT, ALIGN_RIGHT, CENTER_PARENT,
            TO_PARENT_LEFT, TO_PARENT_RIGHT, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT
        }

        enum class Vertical {
            CENTER, ABOVE, BELOW, ALIGN_TOP, ALIGN_BOTTOM, CENTER_PARENT,
            ABOVE_PARENT, BELOW_PARENT, ALIGN_PARENT_TOP, ALIGN_PARENT_BOTTOM
        }
    }

    private var layoutId = 0
    private var horizontal = Align.Horizontal.ALIGN_LEFT
    private var vertical = Align.Vertical.BELOW

    /** Content from a layout resource. */
    fun c0(layoutId: Int) {
        this.layoutId = layoutId
    }

    /** Places the popup under the target, centred on it. */
    fun k0() {
        horizontal = Align.Horizontal.CENTER
        vertical = Align.Vertical.BELOW
    }

    fun align(horizontal: Align.Horizontal, vertical: Align.Vertical) {
        this.horizontal = horizontal
        this.vertical = vertical
    }

    /** The target view. */
    fun d0(): View = target

    /** Shows the popup. */
    fun O() = showLayer()

    /** Moves the shown popup back next to its target (after a scroll). */
    fun f0() {
        val root = S_3().root ?: return
        val content = S_3().f() ?: return
        placeContent(root, content)
    }

    override fun createContent(parent: FrameLayout): View? {
        if (layoutId == 0) return null
        val view = LayoutInflater.from(activity).inflate(layoutId, parent, false)
        parent.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return view
    }

    override fun placeContent(root: FrameLayout, content: View) {
        val t = IntArray(2)
        val r = IntArray(2)
        target.getLocationInWindow(t)
        root.getLocationInWindow(r)
        val left = t[0] - r[0]
        val top = t[1] - r[1]
        if (content.measuredWidth == 0) {
            content.measure(View.MeasureSpec.makeMeasureSpec(root.width.coerceAtLeast(1), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(root.height.coerceAtLeast(1), View.MeasureSpec.AT_MOST))
        }
        val w = content.measuredWidth
        val h = content.measuredHeight
        content.x = when (horizontal) {
            Align.Horizontal.CENTER -> left + (target.width - w) / 2f
            Align.Horizontal.TO_LEFT -> (left - w).toFloat()
            Align.Horizontal.TO_RIGHT -> (left + target.width).toFloat()
            Align.Horizontal.ALIGN_RIGHT -> (left + target.width - w).toFloat()
            Align.Horizontal.CENTER_PARENT -> (root.width - w) / 2f
            Align.Horizontal.TO_PARENT_LEFT, Align.Horizontal.ALIGN_PARENT_LEFT -> 0f
            Align.Horizontal.TO_PARENT_RIGHT, Align.Horizontal.ALIGN_PARENT_RIGHT -> (root.width - w).toFloat()
            else -> left.toFloat()
        }
        content.y = when (vertical) {
            Align.Vertical.CENTER -> top + (target.height - h) / 2f
            Align.Vertical.ABOVE -> (top - h).toFloat()
            Align.Vertical.ALIGN_TOP -> top.toFloat()
            Align.Vertical.ALIGN_BOTTOM -> (top + target.height - h).toFloat()
            Align.Vertical.CENTER_PARENT -> (root.height - h) / 2f
            Align.Vertical.ABOVE_PARENT, Align.Vertical.ALIGN_PARENT_TOP -> 0f
            Align.Vertical.BELOW_PARENT, Align.Vertical.ALIGN_PARENT_BOTTOM -> (root.height - h).toFloat()
            else -> (top + target.height).toFloat()
        }
    }
}
