/*
 * Draws a bubble behind a vertical LinearLayout. onDraw joins a rounded body and a downward arrow
 * into one path, fills it, strokes the border, then lets the children draw on top.
 */
package statistics

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.widget.LinearLayout

/**
 * Rounded tip bubble with a border and a downward arrow at [arrowX] (from its left edge); its
 * children stack vertically above the arrow.
 */
@SuppressLint("ViewConstructor")
class TipBubbleView(
    context: Context,
    private val fillColor: Int,
    private val borderColor: Int,
    private val dark: Boolean,
) : LinearLayout(context) {

    private val density = resources.displayMetrics.density
    private val arrowSize = 8 * density
    private val radius = 14 * density
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = fillColor }
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = density; color = borderColor }
    private val path = Path()
    private val rect = RectF()

    var arrowX: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    init {
        orientation = VERTICAL
        // LinearLayout skips onDraw by default, so without this neither the body nor the arrow
        // would be drawn.
        setWillNotDraw(false)
        val pad = (12 * density).toInt()
        // The extra bottom padding of arrowSize keeps the children out of the strip the arrow
        // occupies.
        setPadding(pad, pad, pad, pad + arrowSize.toInt())
        elevation = if (dark) 0f else 4 * density
    }

    override fun onDraw(canvas: Canvas) {
        val bottom = height - arrowSize
        // The half-density inset keeps the 1-density stroke inside the view's bounds.
        rect.set(density / 2, density / 2, width - density / 2, bottom)
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // With density 2, radius is 28 and arrowSize 16, so the arrow tip is kept between 44 and
        // width−44. A view narrower than 88 raises the upper bound to 44, so coerceIn never gets
        // an empty range.
        val x = arrowX.coerceIn(radius + arrowSize, (width - radius - arrowSize).coerceAtLeast(radius + arrowSize))
        val arrow = Path()
        arrow.moveTo(x - arrowSize, bottom - density)
        arrow.lineTo(x, height.toFloat() - density)
        arrow.lineTo(x + arrowSize, bottom - density)
        arrow.close()
        // The arrow starts one density inside the body, so the union gives one outline and the
        // stroke draws no line across the arrow's base.
        path.op(arrow, Path.Op.UNION)
        canvas.drawPath(path, fill)
        canvas.drawPath(path, stroke)
        super.onDraw(canvas)
    }
}
