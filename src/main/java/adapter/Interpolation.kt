package adapter

/** Linear interpolation helpers. */
object Interpolation {
    /** (to - from) * fraction + offset; with offset = from this is the value [fraction] of the way. */
    @JvmStatic
    fun scaleAndOffset(to: Float, from: Float, fraction: Float, offset: Float): Float =
        (to - from) * fraction + offset
}
