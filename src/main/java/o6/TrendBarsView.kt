/*
 * Draws bottom-aligned bars in equal slots across the view's width.
 */
package o6

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/** One bar per day of the period, scaled to the largest; empty days show a thin base. */
class TrendBarsView(context: Context, private val values: List<Int>, private val color: Int) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.isEmpty()) return
        // Because max is at least 1, an all-zero list never divides by zero.
        val max = maxOf(1, values.maxOrNull() ?: 0)
        val slot = width.toFloat() / values.size
        // The gap is a quarter slot, capped at 4 pixels; for example, width 300 with 10 values
        // gives 30-pixel slots and a 4-pixel gap.
        val gap = minOf(slot * 0.25f, 4f)
        values.forEachIndexed { i, value ->
            val top = height - maxOf(2f, height * value.toFloat() / max)
            // Zero values keep the color's RGB with alpha 0x33.
            paint.color = if (value > 0) color else (color and 0x00FFFFFF) or 0x33000000
            canvas.drawRoundRect(RectF(slot * i + gap / 2, top, slot * (i + 1) - gap / 2, height.toFloat()), 2f, 2f, paint)
        }
    }
}
