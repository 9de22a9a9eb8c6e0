/*
 * Draws a countdown ring: a full track circle, a solid arc for the current progress whose last
 * stretch fades from startColor to endColor, and centred text. setTimeProgress stores elapsed and
 * total milliseconds and turns the remaining share into a 0..100 progress. onDraw converts that
 * progress to degrees and prints the remaining or elapsed time, or customText when showCustomText
 * is set. onMeasure builds arcRect, which onDraw dereferences, so the view must be measured before
 * it draws.
 */
package com.peldelin.todolist.plan.wish.timetask.ui.view

import app.util.DateUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.google.android.gms.internal.play_billing.p0_2
import com.peldelin.todolist.plan.wish.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class ProgressRing @JvmOverloads constructor(
    private val mContext: Context,
    attr: AttributeSet?
) : View(mContext, attr) {
    private var measuredWidth = 0
    private var measuredHeight = 0
    private var arcRect: RectF? = null
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val gradientPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private var displayMode: Int = DEFAULT_MODE
    private val startColor: Int
    private val endColor: Int
    private val trackColor: Int
    /**
     * Progress is in points, where 100 fills the sweep. It starts from the basicProgress
     * attribute, which defaults to 80.
     */
    private var progress: Float
    private val strokeWidth: Float
    private val startAngle: Int
    private val sweepAngle: Int // 支持自定义扇形角度
    private val sweepScale: Float // 进度到角度的缩放
    private var customText: String? = null
    private val textPaint: Paint
    /**
     * When true, onDraw shows customText instead of the time; setTimeProgress turns it back off.
     */
    var showCustomText = false
    private var elapsedMillis: Long = 0
    private var totalMillis: Long = 0
    private var drawnProgress = 0f

    init {
        // 读取属性
        val array = mContext.obtainStyledAttributes(attr, R.styleable.BasicProgressRing)
        startColor = array.getColor(R.styleable.BasicProgressRing_basicStartColor, Color.YELLOW)
        endColor = array.getColor(R.styleable.BasicProgressRing_basicEndColor, startColor)
        trackColor = array.getColor(R.styleable.BasicProgressRing_basicTrackColor, Color.GRAY)
        progress = array.getInt(R.styleable.BasicProgressRing_basicProgress, 80).toFloat()
        strokeWidth = array.getDimension(R.styleable.BasicProgressRing_basicStrokeWidth, 8f)
        startAngle = array.getInt(R.styleable.BasicProgressRing_basicStartAngle, -90)
        sweepAngle = array.getInt(R.styleable.BasicProgressRing_basicSweepAngle, 360)
        customText = array.getString(R.styleable.BasicProgressRing_basicText)
        array.recycle()
        // 进度到角度缩放，默认100进度=sweepAngle度
        sweepScale = (sweepAngle / 100.0).toFloat()

        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.strokeWidth = strokeWidth

        gradientPaint.style = Paint.Style.STROKE
        gradientPaint.strokeCap = Paint.Cap.ROUND
        gradientPaint.strokeWidth = strokeWidth

        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeCap = Paint.Cap.ROUND
        trackPaint.strokeWidth = strokeWidth

        textPaint = Paint().apply {
            // The text starts at 52sp (26 * 2 times the scaled density), and drawFittedText may
            // shrink it for a single draw.
            textSize = (26 * 2f * mContext.resources.displayMetrics.scaledDensity)
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            color = Color.WHITE
            isAntiAlias = true
        }
        // Without a basicText attribute, the custom text is "00:00:00".
        customText = customText ?: "00:00:00"
    }

    private fun drawFittedText(
        canvas: Canvas,
        text: String,
        paint: Paint,
        maxWidth: Float
    ) {
        if (text.isEmpty()) return
        val originalTextSize = paint.textSize
        val actualWidth = paint.measureText(text)
        // The size shrinks in proportion to the overflow, but never below 10sp. Text 300 wide with
        // maxWidth 150 halves the size.
        if (actualWidth > maxWidth && actualWidth > 0f) {
            paint.textSize =
                (originalTextSize * maxWidth / actualWidth).coerceAtLeast(10f * mContext.resources.displayMetrics.scaledDensity)
        }
        val metrics = paint.fontMetrics
        // The baseline is shifted by half of ascent+descent so the glyphs centre on the view's
        // middle rather than on the arc bounds.
        val y = height / 2f - (metrics.ascent + metrics.descent) / 2f
        canvas.drawText(text, width / 2f, y, paint)
        // Restoring the size keeps the shrink local to this draw, so the next text starts again
        // from the full size.
        paint.textSize = originalTextSize
    }

    fun setText(text: String?) {
        customText = text
    }

    fun setTimeProgress(elapsedMillis: Long, totalMillis: Long) {
        showCustomText = false
        this.elapsedMillis = if (elapsedMillis < 0) 0 else elapsedMillis
        this.totalMillis = if (totalMillis < 0) 0 else totalMillis

        // Progress is the remaining share. A total of 60000 with 15000 elapsed gives 75, which
        // onDraw turns into 270 degrees.
        val progress = if (totalMillis > 0) {
            (totalMillis - elapsedMillis).toFloat() / totalMillis * 100f
        } else {
            0f
        }
        setProgress(progress)
    }

    fun setCenterTextColor(textColor: Int) {
        textPaint.color = textColor
        invalidate()
    }

    fun setDisplayMode(mode: Int) {
        // Only 0 selects remaining time; every other value falls back to DEFAULT_MODE, which shows
        // elapsed time.
        displayMode = if (mode == 0) {
            0
        } else {
            DEFAULT_MODE
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawnProgress = progress

        // 背景圆弧
        trackPaint.color = trackColor
        canvas.drawArc(arcRect!!, 0f, 360f, false, trackPaint)

        // 进度
        var preProgress = (drawnProgress * sweepScale).toFloat()
        // Progress beyond sweepAngle is clipped. For example, 120 points at 3.6 per point gives
        // 432 degrees, which is cut to 360.
        val total = sweepAngle.toFloat()
        if (preProgress > total) preProgress = total
        // Nothing is drawn over the track for zero or negative progress.
        if (!(preProgress <= 0f)) {
            // 实心圆弧
            progressPaint.color = startColor
            canvas.drawArc(arcRect!!, startAngle.toFloat(), preProgress, false, progressPaint)

            // 只给末尾（总角度的14%）做渐变
            val gradientLen = total * 0.14f
            // The gradient covers the last 14% of the full sweep, or the whole arc if the arc is
            // shorter. With a 360 sweep and 270 degrees drawn, it runs 50.4 degrees, from 129.6 to
            // 180.
            val gradientSweep = Math.min(preProgress, gradientLen)
            val gradientStart = (startAngle + preProgress - gradientSweep).toFloat()

            // r is the radius of the stroke's centre line. The gradient runs along the straight
            // line between the arc points at gradientStart and its end, and it is clamped to its
            // end colours beyond them.
            val r = min(measuredWidth, measuredHeight) / 2f - strokeWidth / 2f
            val angle1Rad = Math.toRadians(gradientStart.toDouble())
            val angle2Rad = Math.toRadians((gradientStart + gradientSweep).toDouble())
            val x0 = measuredWidth / 2f + r * cos(angle1Rad).toFloat()
            val y0 = measuredHeight / 2f + r * sin(angle1Rad).toFloat()
            val x1 = measuredWidth / 2f + r * cos(angle2Rad).toFloat()
            val y1 = measuredHeight / 2f + r * sin(angle2Rad).toFloat()
            gradientPaint.shader = LinearGradient(
                x0, y0, x1, y1, startColor, endColor, Shader.TileMode.CLAMP
            )
            canvas.drawArc(arcRect!!, gradientStart, gradientSweep, false, gradientPaint)
            // 记得清除shader
            gradientPaint.shader = null
        }

        if (showCustomText) {
            drawFittedText(
                canvas,
                customText.orEmpty(),
                textPaint,
                (120f * mContext.resources.displayMetrics.density + 0.5f).toInt().toFloat()
            )
            return
        }
        val displayElapsed = p0_2.g(elapsedMillis, 0L, totalMillis.coerceAtLeast(0L))
        // Remaining time never goes below zero. Mode 0 shows it and any other mode shows the
        // elapsed time, formatted to fit 68% of the view width.
        val displayRemaining = (totalMillis - displayElapsed).coerceAtLeast(0L)
        val displayMillis = if (displayMode == 0) {
            displayRemaining
        } else {
            displayElapsed
        }
        drawFittedText(canvas, DateUtils.millis2hmsFormate(displayMillis), textPaint, width * 0.68f)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = getMeasuredWidth()
        measuredHeight = getMeasuredHeight()
        val strokePadding = strokeWidth / 2
        // The bounds are inset by half the stroke inside the padding and rebuilt on every measure.
        arcRect = RectF(
            (paddingLeft + strokePadding).toFloat(),
            (paddingTop + strokePadding).toFloat(),
            (measuredWidth - strokePadding - paddingRight).toFloat(),
            (measuredHeight - strokePadding - paddingBottom).toFloat()
        )
    }

    fun setProgress(newProgress: Float) {
        progress = newProgress
        invalidate() // 触发重绘
    }

    companion object {
        private const val DEFAULT_MODE = 1
    }
}
