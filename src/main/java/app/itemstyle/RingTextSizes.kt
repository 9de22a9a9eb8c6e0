package app.itemstyle

/** sp sizes of the progress ring's main and secondary text. */
data class RingTextSizes(val mainSize: Float, val subSize: Float)
