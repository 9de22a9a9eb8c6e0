package keyframes

import frames.Keyframe

/** The animation of a value that never changes: it always gives the first keyframe's value. */
class SimpleKeyframeAnimation(keyframes: List<*>, @JvmField val kind: Int) : KeyframeAnimation(keyframes) {
    override fun getValue(): Any? = (keyframes[0] as Keyframe).startValue
}
