package rendering

/** What a layer is drawn for: the view's size in px and the screen density. */
class RenderContext(@JvmField val width: Int, @JvmField val height: Int, @JvmField val density: Float)
