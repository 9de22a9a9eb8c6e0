package source

import android.graphics.Path
import rendering.RenderContext

/** Gives the outline a layer is drawn from, at a scale of the view's size. */
fun interface ShapeSource {
    fun outline(context: RenderContext, scale: Float): Path
}
