package planpreview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

/**
 * Draws a picture of the plan-list widget: a card in its colour theme (0 deep blue, 1 dark,
 * 2 white, as in the widget settings) with [rowCount] habit rows in [columnCount] columns, each a
 * name bar and a punch circle.
 */
object PlanListWidgetPreviews {

    @JvmStatic
    fun renderPlan(
        context: Context,
        colorIndex: Int,
        rowCount: Int,
        columnCount: Int,
        darkPreview: Boolean,
        monochromePreview: Boolean,
        @Suppress("UNUSED_PARAMETER") shadow: Boolean,
    ): Bitmap {
        val density = context.resources.displayMetrics.density
        val rows = rowCount.coerceIn(1, 8)
        val columns = columnCount.coerceIn(1, 4)
        val rowHeight = 32f * density
        val width = (300f * density).toInt()
        val height = (40f * density + rows * rowHeight).toInt()
        val background = when {
            darkPreview || colorIndex == 1 -> Color.parseColor("#2C2C2E")
            colorIndex == 2 -> Color.WHITE
            else -> Color.parseColor("#2F5BD2")
        }
        val foreground = if (background == Color.WHITE) Color.parseColor("#282828") else Color.WHITE
        val accent = if (monochromePreview) foreground else Color.parseColor("#8EBAEA")
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = background }
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), 16f * density, 16f * density, paint)
        val columnWidth = (width - 16f * density) / columns
        for (row in 0 until rows) {
            for (column in 0 until columns) {
                val left = 8f * density + column * columnWidth
                val top = 32f * density + row * rowHeight
                paint.color = foreground
                paint.alpha = 90
                canvas.drawRoundRect(RectF(left + 4f * density, top + 10f * density, left + columnWidth - 36f * density,
                    top + 20f * density), 5f * density, 5f * density, paint)
                paint.color = accent
                canvas.drawCircle(left + columnWidth - 18f * density, top + 15f * density, 9f * density, paint)
            }
        }
        return bitmap
    }
}
