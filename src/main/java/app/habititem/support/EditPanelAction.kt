/*
 * Panel callback for openEditPanel: whatever variant it is built with, invoking it posts
 * PostRunnable(panel, 3) onto the panel's queue.
 */
package app.habititem.support

import android.widget.FrameLayout
import app.view.PostRunnable

class EditPanelAction(
    private val holder: HabitEditViewHolder,
    private val panel: FrameLayout,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> panel.post(PostRunnable(panel, 3))
            else -> panel.post(PostRunnable(panel, 3))
        }
    }
}
