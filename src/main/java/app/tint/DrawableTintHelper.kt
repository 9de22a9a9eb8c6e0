/*
 * Three static pass-throughs let Java callers tint with a single colour, a colour state list or a
 * blend mode.
 */
package app.tint

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Drawable tinting, handed on to androidx.core's DrawableCompat. */
object DrawableTintHelper {
    @JvmStatic
    fun setTint(drawable: Drawable, color: Int) = DrawableCompat.setTint(drawable, color)

    /**
     * Passing null as the tint list removes any tint set before.
     */
    @JvmStatic
    fun setTintList(drawable: Drawable, tint: ColorStateList?) = DrawableCompat.setTintList(drawable, tint)

    @JvmStatic
    fun setTintMode(drawable: Drawable, mode: PorterDuff.Mode) = DrawableCompat.setTintMode(drawable, mode)
}
