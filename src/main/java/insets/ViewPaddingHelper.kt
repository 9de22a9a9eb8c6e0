package insets

/** A view's relative padding, which an insets listener may grow before it is applied. */
class ViewPaddingHelper(
    @JvmField var start: Int,
    @JvmField var top: Int,
    @JvmField var end: Int,
    @JvmField var bottom: Int
)
