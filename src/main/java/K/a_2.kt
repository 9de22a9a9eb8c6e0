package K

import androidx.core.graphics.ColorUtils

/** Short name of androidx.core.graphics.ColorUtils, with the members the files call. */
object a_2 {
    /** Blend of [color1] towards [color2] by [ratio]. */
    @JvmStatic
    fun b(color1: Int, ratio: Float, color2: Int): Int = ColorUtils.blendARGB(color1, color2, ratio)

    /** Contrast ratio of [foreground] over [background]. */
    @JvmStatic
    fun c(foreground: Int, background: Int): Double = ColorUtils.calculateContrast(foreground, background)

    /** Relative luminance of [color]. */
    @JvmStatic
    fun d(color: Int): Double = ColorUtils.calculateLuminance(color)

    /** [color] with its alpha set to [alpha]. */
    @JvmStatic
    fun g(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
