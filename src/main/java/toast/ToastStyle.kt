package toast

import android.content.Context
import android.view.View

/** How a toast looks and where it sits: its view, gravity and offsets. */
interface ToastStyle {
    fun createView(context: Context): View
    fun getGravity(): Int
    fun getXOffset(): Int = 0
    fun getYOffset(): Int = 0
    fun getHorizontalMargin(): Float = 0f
    fun getVerticalMargin(): Float = 0f
}
