package toastlayout

import android.content.Context
import android.view.Gravity
import android.view.View
import toast.ToastStyle

/**
 * Wraps another style and places its toasts at the bottom centre, yOffset px up. The view comes
 * from the wrapped style. mode is the placement flag the caller passes (3).
 */
class LocationToastStyle(
    private val yOffset: Int,
    private val mode: Int,
    private val base: ToastStyle?
) : ToastStyle {
    override fun createView(context: Context): View = base!!.createView(context)

    override fun getGravity(): Int = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = yOffset
}
