package keyframes

/** Plays a list of keyframes: [frame] picks the current value. */
abstract class KeyframeAnimation(@JvmField val keyframes: List<*>) {
    var frame: Float = 0f

    abstract fun getValue(): Any?
}
