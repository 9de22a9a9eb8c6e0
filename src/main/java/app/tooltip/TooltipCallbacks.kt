/*
 * Attach-state callback for a TooltipController with the signature AttachListener invokes; type 0
 * handles attach, type 1 detach, and any other value dismisses the tooltip.
 */
package app.tooltip

import android.view.View
import app.log.TooltipManager

class TooltipCallbacks(val controller: TooltipController, val type: Int)
    : (View?, View.OnAttachStateChangeListener) -> Any
{
    override fun invoke(v: View?, listener: View.OnAttachStateChangeListener) : Any {
        when (type) {
            0 -> {
                controller.animator?.start()

                val h = controller.handler
                val i = controller.attachRunnable
                // Removing before posting leaves at most one pending copy of attachRunnable.
                h.removeCallbacks(i)
                h.postDelayed(i, 0L)
            }

            1 -> {
                v?.removeOnAttachStateChangeListener(listener)
                controller.animator?.cancel()
                controller.onDetached()
            }

            else -> {
                TooltipManager.debug()
                // Both non-zero branches unregister the listener first so it isn't called again.
                v?.removeOnAttachStateChangeListener(listener)
                controller.dismiss()
            }
        }

        return Unit
    }
}
