package animation

import keyframes.KeyframeAnimation

/** An animated value given as keyframes, which builds the animation that plays them. */
interface KeyframeSource {
    fun createAnimation(): KeyframeAnimation

    fun getItems(): List<*>

    /** True when the value never changes (a single static keyframe). */
    fun hasSingleActiveItem(): Boolean
}
