package keyframes

import frames.Keyframe

/**
 * Plays keyframes in turn: the value is that of the keyframe holding [frame], with numbers
 * interpolated linearly between its start and end value.
 */
class ListKeyframeAnimation(keyframes: List<*>) : KeyframeAnimation(keyframes) {
    override fun getValue(): Any? {
        val current = keyframes.map { it as Keyframe }.let { list ->
            list.firstOrNull { it.containsFrame(frame) } ?: if (frame < list.first().startFrame) list.first() else list.last()
        }
        val start = current.startValue
        val end = current.endValue
        if (start is Number && end is Number && current.endFrame > current.startFrame && current.endFrame != Float.MAX_VALUE) {
            val fraction = ((frame - current.startFrame) / (current.endFrame - current.startFrame)).coerceIn(0f, 1f)
            return start.toFloat() + (end.toFloat() - start.toFloat()) * fraction
        }
        return if (frame >= current.endFrame) end else start
    }
}
