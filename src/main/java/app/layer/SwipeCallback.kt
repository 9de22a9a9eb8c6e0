package app.layer

/** Hears a layer being shown and its panel being swiped. */
interface SwipeCallback {
    fun onShowing()

    /** The panel settled at [ratio] of its swipe distance (0 = in place, 1 = swiped out). */
    fun onPanelStateChange(ratio: Float)

    fun onPanelSlide(ratio: Float)
}
