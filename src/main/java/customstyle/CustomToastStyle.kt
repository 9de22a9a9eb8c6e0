package customstyle

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import toast.ToastStyle

/** A toast drawn from layoutId (its text view is android:id/message), at gravity, yOffset px. */
class CustomToastStyle(private val layoutId: Int, private val gravity: Int, private val yOffset: Int) : ToastStyle {
    override fun createView(context: Context): View = LayoutInflater.from(context).inflate(layoutId, null)

    override fun getGravity(): Int = gravity

    override fun getYOffset(): Int = yOffset
}
