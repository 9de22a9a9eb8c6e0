package anim

import com.google.android.material.animation.AnimationUtils

/** Interpolation between two whole values (alpha levels and the like). */
object AnimMath {
    /** The value at fraction between start (0) and end (1), e.g. 153, 0.5, 0 gives 76. */
    @JvmStatic
    fun interpolate(start: Int, fraction: Float, end: Int): Int = AnimationUtils.lerp(start, end, fraction)
}
