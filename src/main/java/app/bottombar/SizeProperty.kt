package app.bottombar

import util2.CommonUtils
import z3.j_2

/**
 * Mode 0 reads and writes a View's layout width in pixels. Any other mode scales j_2.z by 10000,
 * so z 0.25 reads as 2500.
 */
class SizeProperty(val mode: Int) : CommonUtils<Any, Float>() {

    override fun getValue(obj: Any): Float {
        val value: Float
        when (mode) {
            0 -> {
                value = (obj as android.view.View).layoutParams.width.toFloat()
            }
            else -> {
                value = (obj as j_2).z * 10000.0f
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
                val drawable = obj as j_2
                drawable.z = value / 10000f
                drawable.invalidateSelf()
            }
        }
    }
}
