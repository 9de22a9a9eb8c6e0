package ui

import android.content.Context
import android.view.View

/** View helpers that the code calls under this name. */
object ViewHelper {
    /** Lays [container] out again; [redraw] also redraws it. */
    @JvmStatic
    fun refreshLayout(container: View, context: Context, redraw: Boolean) {
        container.requestLayout()
        if (redraw) container.invalidate()
    }
}
