/*
 * Gives ToastHandler a padded, rounded TextView placed at the bottom centre, with no offset.
 */
package toastdefaults

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import toast.ToastStyle

/** Plain toast: white text on a rounded dark background, centred near the bottom. */
class DefaultToastStyle : ToastStyle {
    override fun createView(context: Context): View {
        val density = context.resources.displayMetrics.density
        return TextView(context).apply {
            // ToastHandler finds the message view by this id to set the toast's text.
            id = android.R.id.message
            setTextColor(Color.WHITE)
            textSize = 14f
            // Padding and corner radius are given in dp and scaled by density, so 16 and 10 become
            // 32 and 20 px at density 2.
            val h = (16 * density).toInt()
            val v = (10 * density).toInt()
            setPadding(h, v, h, v)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC222222"))
                cornerRadius = 12 * density
            }
        }
    }

    override fun getGravity(): Int = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

    override fun getYOffset(): Int = 0
}
