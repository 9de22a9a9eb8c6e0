package builder

import android.graphics.BlurMaskFilter
import android.graphics.Paint
import android.graphics.Path
import rendering.RenderContext
import source.ShapeSource

/** Builds a drawable layer: the source's outline at a scale, with the paint of its mode. */
object LayerBuilder {
    class Layer(@JvmField val path: Path, @JvmField val paint: Paint, @JvmField val mode: ShaderMode)

    @JvmStatic
    fun build(source: ShapeSource, context: RenderContext, scale: Float, mode: ShaderMode): Layer {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        when (mode) {
            ShaderMode.SHADOW -> paint.alpha = 0x33
            ShaderMode.BLUR -> paint.maskFilter = BlurMaskFilter(8f * context.density, BlurMaskFilter.Blur.NORMAL)
            else -> Unit
        }
        return Layer(source.outline(context, scale), paint, mode)
    }
}
