/*
 * Draws a decorative backdrop for widget previews: a rounded panel, with a circle pushed past its
 * top-left corner and a tilted pill pushed past its bottom-right corner, both clipped to the
 * panel's shape. Alpha and color filter are applied to all three paints, and the outline matches
 * the panel's corners.
 */
package com.peldelin.todolist.plan.wish.ui.activity.setting

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class WidgetPreviewBackdropDrawable(context: android.content.Context) : Drawable() {

    private val cornerRadius = 16f * context.resources.displayMetrics.density
    private val panelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF87A9C5L.toInt()
    }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF94C3D4L.toInt()
    }
    private val cardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF7181B1L.toInt()
    }
    private val clipPath = Path()

    override fun draw(canvas: Canvas) {
        val bounds = RectF(getBounds())
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, panelPaint)

        // The path is a reused field, so it is reset on each draw before the current bounds are
        // added.
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        val layer = canvas.save()
        canvas.clipPath(clipPath)

        val width = bounds.width()
        val height = bounds.height()
        // For a 300×200 panel, the circle is 186 across at left −42 and top −84, so only its
        // lower-right part falls inside the clip.
        val circleSize = width * 0.62f
        val circleLeft = bounds.left - width * 0.14f
        val circleTop = bounds.top - height * 0.42f
        canvas.drawOval(
            RectF(circleLeft, circleTop, circleLeft + circleSize, circleTop + circleSize),
            circlePaint
        )

        val cardWidth = width * 0.58f
        // Corner radii of half the height make the card a pill. At width 300 it measures 174 by
        // about 102 and reaches 42 past the right edge and 36 below the bottom.
        val cardHeight = cardWidth / 1.7f
        val cardRight = bounds.right + width * 0.14f
        val cardBottom = bounds.bottom + height * 0.18f
        val card = RectF(cardRight - cardWidth, cardBottom - cardHeight, cardRight, cardBottom)
        val cardLayer = canvas.save()
        canvas.rotate(-12f, card.centerX(), card.centerY())
        canvas.drawRoundRect(card, cardHeight / 2f, cardHeight / 2f, cardPaint)
        // The rotation is restored before the outer clip, in nested order, so neither the rotation
        // nor the clip leaks to later drawing on the canvas.
        canvas.restoreToCount(cardLayer)
        canvas.restoreToCount(layer)
    }

    override fun setAlpha(alpha: Int) {
        panelPaint.alpha = alpha
        circlePaint.alpha = alpha
        cardPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        panelPaint.colorFilter = colorFilter
        circlePaint.colorFilter = colorFilter
        cardPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getOutline(outline: Outline) {
        outline.setRoundRect(bounds, cornerRadius)
    }
}
