/*
 * Value holder for a tooltip's computed layout: display frame, three points, gravity and window
 * parameters, with mutable arrow offsets kept beside them.
 */
package app.tooltip

import android.graphics.PointF
import android.graphics.Rect
import android.view.WindowManager
import it.sephiroth.android.library.xtooltip.Tooltip.Gravity

class TooltipPositions(val displayFrame: Rect?,
                       val arrowPoint: PointF?,
                       val centerPoint: PointF?,
                       val contentPoint: PointF?,
                       val gravity: Gravity?,
                       val params: WindowManager.LayoutParams?)
{
    /**
     * The offsets are left out of equals, hashCode and toString, so two instances differing only
     * in offsets compare equal.
     */
    var arrowOffsetX : Float = 0f
    var arrowOffsetY : Float = 0f

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is TooltipPositions)
            return false

        return displayFrame == other.displayFrame
                && arrowPoint == other.arrowPoint
                && centerPoint == other.centerPoint
                && contentPoint == other.contentPoint
                && gravity == other.gravity
                && params == other.params
    }

    override fun hashCode(): Int {
        // Folds the six constructor fields with multiplier 31, a null field counting as 0,
        // matching equals; an all-null instance hashes to 0.
        var r = displayFrame?.hashCode() ?: 0
        r = 31 * r + (arrowPoint?.hashCode() ?: 0)
        r = 31 * r + (centerPoint?.hashCode() ?: 0)
        r = 31 * r + (contentPoint?.hashCode() ?: 0)
        r = 31 * r + (gravity?.hashCode() ?: 0)
        r = 31 * r + (params?.hashCode() ?: 0)

        return r
    }

    override fun toString(): String {
        return "Positions(displayFrame=$displayFrame, arrowPoint=$arrowPoint, centerPoint=$centerPoint, contentPoint=$contentPoint, gravity=$gravity, params=$params)"
    }
}
