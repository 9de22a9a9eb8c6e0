package app.view

import android.graphics.Rect
import android.view.View

/**
 * Work posted to a view's queue, so it runs once the view is laid out. Kind 3 (the habit edit
 * panel) scrolls the panel's parents until the whole panel is on screen.
 */
class PostRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height))
        }
    }
}
