package popup

import android.content.Context
import android.view.View
import android.widget.PopupWindow

/**
 * The one tooltip a screen may show at a time, with its anchor and context; the screen that opens
 * it clears all four when it closes.
 */
object TooltipHolder {
    @JvmField
    var currentTooltip: PopupWindow? = null

    @JvmField
    var tooltipShowing = false

    @JvmField
    var tooltipAnchor: View? = null

    @JvmField
    var tooltipContext: Context? = null
}
