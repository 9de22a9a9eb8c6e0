package app.view

import android.content.Context
import android.view.View

/**
 * Work posted to [view]; [kind] selects it. Kind 23 opens the screen's tooltip again from its
 * anchor (the anchor's click opens it), unless the anchor left the window meanwhile.
 */
class ViewRunnable(val view: View, val kind: Int, val context: Context?) : Runnable {
    override fun run() {
        when (kind) {
            23 -> if (view.isAttachedToWindow) view.performClick()
        }
    }
}
