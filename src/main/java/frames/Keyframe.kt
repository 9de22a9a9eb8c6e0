package frames

/** One keyframe: the value goes from [startValue] at [startFrame] to [endValue] at [endFrame]. */
open class Keyframe(
    @JvmField val startValue: Any?,
    @JvmField val endValue: Any?,
    @JvmField val startFrame: Float,
    @JvmField val endFrame: Float,
) {
    /** A keyframe holding [value] for the whole animation. */
    constructor(value: Any?) : this(value, value, 0f, Float.MAX_VALUE)

    /** True when the value stays the same over the whole keyframe. */
    fun isStatic(): Boolean = startValue == endValue

    fun containsFrame(frame: Float): Boolean = frame >= startFrame && frame < endFrame
}
