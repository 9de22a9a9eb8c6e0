package app.sheet

/**
 * The settle step of a bottom sheet: posted while [behavior] settles towards [targetState];
 * [isRunnablePosted] keeps it from being posted twice.
 */
abstract class SettlingTracker(@JvmField val behavior: Any?) {
    @JvmField
    var isRunnablePosted = false

    @JvmField
    var targetState = 0

    abstract fun continueSettlingToState(state: Int)
}
