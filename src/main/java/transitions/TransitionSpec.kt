package transitions

/** How a view's alpha goes during a transition from [start] to [end]. */
interface TransitionSpec {
    fun getAlpha(start: Float, end: Float): Float
}
