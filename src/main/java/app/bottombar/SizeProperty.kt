package app.bottombar

import android.graphics.drawable.Drawable
import androidx.dynamicanimation.animation.FloatPropertyCompat

/**
 * Mode 0 reads and writes a View's layout width in pixels. Any other mode reads and writes a
 * drawable's level (0..10000), so a fraction of 0.25 is level 2500.
 */
class SizeProperty(val mode: Int) : FloatPropertyCompat<Any>("size") {

    override fun getValue(obj: Any): Float {
        val value: Float
        when (mode) {
            0 -> {
                value = (obj as android.view.View).layoutParams.width.toFloat()
            }
            else -> {
                value = (obj as Drawable).level.toFloat()
            }
        }
        return value
    }

    override fun setValue(obj: Any, value: Float) {
        when (mode) {
            0 -> {
                val view = obj as android.view.View
                // toInt truncates, so 120.7 becomes 120 px. The new width is not applied until
                // requestLayout.
                view.layoutParams.width = value.toInt()
                view.requestLayout()
            }

            else -> {
                val drawable = obj as Drawable
                drawable.level = value.toInt()
                drawable.invalidateSelf()
            }
        }
    }
}
