/*
 * Draws a thin circular progress ring: a translucent white full circle with a solid white arc on
 * top, both starting at the top and running clockwise. progress is a fraction, where 1 fills the
 * circle, and setting it redraws the view.
 */
package com.peldelin.todolist.plan.wish.timetask.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * 环形进度条
 */
class PauseProgressRingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Both rings use a 3dp stroke with round caps. The track is white at alpha 80 of 255.
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(80, 255, 255, 255)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 3f * resources.displayMetrics.density
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 3f * resources.displayMetrics.density
    }

    private val arcRect = RectF()

    var progress: Float = 0f
        set(value) {
            // Every change redraws the view. The value is not clamped.
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val strokeHalf = progressPaint.strokeWidth / 2f
        // The ring fits the largest centred square, inset by half the stroke. A 100x60 view at
        // density 2 gives a 6-pixel stroke and a rect from (23, 3) to (77, 57).
        val size = min(width, height).toFloat()
        val left = (width - size) / 2f + strokeHalf
        val top = (height - size) / 2f + strokeHalf
        arcRect.set(left, top, left + size - progressPaint.strokeWidth, top + size - progressPaint.strokeWidth)
        // 背景圆环
        canvas.drawArc(arcRect, -90f, 360f, false, backgroundPaint)
        // 进度圆环
        canvas.drawArc(arcRect, -90f, 360f * progress, false, progressPaint)
    }
}
