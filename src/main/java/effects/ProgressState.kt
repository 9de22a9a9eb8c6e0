package effects

/** How far an animation has run, from 0 to 1. */
class ProgressState {
    @JvmField
    var fraction: Float = 0f
}
