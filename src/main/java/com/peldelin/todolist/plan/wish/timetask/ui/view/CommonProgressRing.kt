/*
 * Draws a ring-shaped progress view: a full track circle, an arc whose colour blends from
 * startColor to endColor along its length, and the value as centred text. Attributes set the
 * colours, stroke and angles once in init. onMeasure then builds arcBounds, which onDraw needs, so
 * measuring must come before drawing. Callers set value and maxValue, directly or through the
 * alias properties at the end, and onDraw turns their ratio into sweep degrees. With a positive
 * maxValue the value is drawn above a divider line with the total below it; otherwise the value
 * alone is drawn in the middle.
 */
package com.peldelin.todolist.plan.wish.timetask.ui.view

import androidx.core.content.ContextCompat as ContextColors
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.R

class CommonProgressRing @JvmOverloads constructor(mContext: Context, attr: AttributeSet?) :
    View(mContext, attr) {
    private var measuredWidth = 0
    private var measuredHeight = 0
    /**
     * Built in every onMeasure and dereferenced with !! in onDraw, so the view must be
     * measured before it draws.
     */
    private var arcBounds: RectF? = null

    /**
     * The number shown and measured against maxValue; only its integer part is printed.
     */
    var value = 0f
    /**
     * The total the value is drawn against. Zero or less means there is no total: onDraw then uses
     * the single-text layout and treats any positive value as a full ring.
     */
    private var maxValue = 0
    /**
     * Starting font sizes for the value text and the total text, before fitTextSize shrinks them
     * to fit.
     */
    var textSize: Float = f_2.s(14)
    var subTextSize: Float = f_2.s(8)
    private val gradientPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private var startColor: Int = 0
    private var endColor: Int = 0
    var trackColor: Int = 0
    private val strokeWidth: Float
    private val startAngle: Int
    private val sweepAngle: Int // 支持自定义扇形角度
    /**
     * Degrees per progress point, sweepAngle / 100. The default 360 gives 3.6, so a ratio of 1
     * fills the whole sweep.
     */
    private val sweepScale: Float // 进度到角度的缩放

    private var running = false
    var animator: ValueAnimator? = null

    init {
        // 读取属性
        val array = mContext.obtainStyledAttributes(attr, R.styleable.BasicProgressRing)
        startColor = array.getColor(R.styleable.BasicProgressRing_basicStartColor, Color.YELLOW)
        // The end colour falls back to the start colour, so a view given only a start colour draws
        // a solid arc.
        endColor = array.getColor(R.styleable.BasicProgressRing_basicEndColor, startColor)
        trackColor = array.getColor(R.styleable.BasicProgressRing_basicTrackColor, Color.GRAY)
        array.getInt(R.styleable.BasicProgressRing_basicProgress, 80)
        strokeWidth = array.getDimension(R.styleable.BasicProgressRing_basicStrokeWidth, 8f)
        startAngle = array.getInt(R.styleable.BasicProgressRing_basicStartAngle, -90)
        sweepAngle = array.getInt(R.styleable.BasicProgressRing_basicSweepAngle, 360)
        array.getString(R.styleable.BasicProgressRing_basicText)
        array.recycle()
        // 进度到角度缩放，默认100进度=sweepAngle度
        sweepScale = (sweepAngle / 100.0).toFloat()


        // Both paints use round caps and the attribute stroke width, which onMeasure also uses to
        // inset the bounds.
        gradientPaint.style = Paint.Style.STROKE
        gradientPaint.strokeCap = Paint.Cap.ROUND
        gradientPaint.strokeWidth = strokeWidth

        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeCap = Paint.Cap.ROUND
        trackPaint.strokeWidth = strokeWidth

        Paint().apply {
            this.textSize = (36f * mContext.resources.displayMetrics.density + 0.5f).toInt()
                .toFloat()
            style = Paint.Style.FILL_AND_STROKE
            textAlign = Paint.Align.CENTER
            color = Color.WHITE
            isAntiAlias = true

        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 背景圆弧
        trackPaint.color = trackColor
        // The track is always a full circle from 0 to 360 degrees, whatever startAngle and
        // sweepAngle are.
        canvas.drawArc(arcBounds!!, 0f, 360f, false, trackPaint)

        // 进度比例
        val progressRatio = when {
            // The ratio is capped at 1. Value 3 with maxValue 4 gives 0.75, and value 6 with
            // maxValue 4 gives 1. Without a positive maxValue, any positive value counts as full.
            maxValue > 0 -> (value.toFloat() / maxValue).coerceAtMost(1f)
            value > 0 -> 1f
            else -> 0f
        }
        // 需要画线的总角度
        val totalSweep = progressRatio * 100 * sweepScale

        // --- 正常圆弧（整体渐变） ---
        val normalSweep = totalSweep

        // The arc is drawn as one-degree slices so each slice can get its own colour. Ratio 0.75
        // with sweepScale 3.6 gives 270 degrees, so i runs 0..270 and draws 271 slices; toInt
        // drops any fractional degree.
        val steps = normalSweep.toInt()
        for (i in 0..steps) {
            // t is how far along the arc the slice sits, from 0 at the start to 1 at the end.
            // Slice 135 of 270 gets t 0.5, the colour midway between startColor and endColor.
            val t = (i / normalSweep).coerceAtMost(1f)
            gradientPaint.color = interpolateColor(startColor, endColor, t)
            // Slices start at startAngle. With the defaults that is -90, the top of the circle.
            val angle = startAngle + i
            canvas.drawArc(arcBounds!!, angle.toFloat(), 1f, false, gradientPaint)
        }

        // 居中绘制
        val viewCenterX = width / 2f
        // This is null when there is no positive total, which selects the single centred text
        // below instead of the two-text layout.
        val progressMax = if (maxValue > 0) maxValue else null

        val primaryTextSize = textSize
        val secondaryTextSize = subTextSize
        val lineY = f_2.s(1.5)
        // Text is centred on the arc bounds; the canvas centre is used only when the bounds are
        // null.
        val centerX =
            if (arcBounds != null) arcBounds!!.centerX() else (canvas.width / 2f)
        val centerY =
            if (arcBounds != null) arcBounds!!.centerY() else (canvas.height / 2f)

        // In the two-text layout the text may be at most 80% of the view width (half the width
        // times 1.6).
        val maxTextWidth = viewCenterX * 1.6f
        // 颜色配置ui_primary
        val color = ContextColors.getColor(context, R.color.ui_primary)
        // 文字
        val textPaint = TextPaint()
        textPaint.color = color
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true

        val textPaint2 = TextPaint()
        textPaint2.color = color
        textPaint2.textAlign = Paint.Align.CENTER
        textPaint2.isAntiAlias = true

        textPaint.textSize = primaryTextSize
        textPaint2.textSize = secondaryTextSize

        if (progressMax != null) {


            // 分割线
            val linePaint = Paint().apply {
                style = Paint.Style.STROKE
                this.strokeWidth = this.strokeWidth
                this.color = color
            }
            val arcWidth =
                if (arcBounds != null) arcBounds!!.width() else canvas.width.toFloat()
            // Half the divider length is 12% of the arc width. A 192-wide arc gives a line from
            // centerX - 23.04 to centerX + 23.04 at the vertical centre.
            val lineSet =
                arcWidth * 0.24f / 2

            canvas.drawLine(
                centerX - lineSet,
                centerY,
                centerX + lineSet,
                centerY,
                linePaint
            )

            // 上方：progress
            val primaryString = value.toInt().toString()
            fitTextSize(textPaint, primaryString, primaryTextSize, maxTextWidth)
            val primaryBounds = Rect()
            textPaint.getTextBounds(
                primaryString,
                0,
                primaryString.length,
                primaryBounds
            )
            // The value is centred vertically at 34% of the arc height. Subtracting half of
            // ascent+descent moves the baseline down from the glyph centre, since ascent is
            // negative.
            val primaryY =
                arcHeight(canvas) * 0.34f - (textPaint.fontMetrics.ascent + textPaint.fontMetrics.descent) / 2
            // 底部：maxProgress
            val secondaryString = progressMax.toString()
            fitTextSize(textPaint2, secondaryString, secondaryTextSize, maxTextWidth)
            val secondaryBounds = Rect()
            textPaint2.getTextBounds(
                secondaryString,
                0,
                secondaryString.length,
                secondaryBounds
            )
            // The total is centred the same way at 66% of the arc height, below the divider at mid
            // height.
            val secondaryY =
                arcHeight(canvas) * 0.66f - (textPaint2.fontMetrics.ascent + textPaint2.fontMetrics.descent) / 2
            canvas.drawText(primaryString, centerX, primaryY, textPaint)
            canvas.drawText(secondaryString, centerX, secondaryY, textPaint2)
        } else {
            // 单文本，居中
            val onlyString = value.toInt().toString()
            // The single text may span 90% of the view width and is centred at half the arc
            // height.
            fitTextSize(textPaint, onlyString, primaryTextSize, viewCenterX * 1.8f)
            val bounds = Rect()
            textPaint.getTextBounds(onlyString, 0, onlyString.length, bounds)
            val y = arcHeight(canvas) * 0.5f - (textPaint.fontMetrics.ascent + textPaint.fontMetrics.descent) / 2
            canvas.drawText(onlyString, centerX, y, textPaint)
        }
    }

    /**
     * 插值颜色
     */
    private fun interpolateColor(startColor: Int, endColor: Int, fraction: Float): Int {
        // Each ARGB channel is blended linearly and then truncated by toInt. For example, red
        // going from 0 to 255 at fraction 0.5 gives 127.
        val alpha1 = Color.alpha(startColor)
        val red1 = Color.red(startColor)
        val green1 = Color.green(startColor)
        val blue1 = Color.blue(startColor)

        val alpha2 = Color.alpha(endColor)
        val red2 = Color.red(endColor)
        val green2 = Color.green(endColor)
        val blue2 = Color.blue(endColor)

        val a = (alpha1 + fraction * (alpha2 - alpha1)).toInt()
        val r = (red1 + fraction * (red2 - red1)).toInt()
        val g = (green1 + fraction * (green2 - green1)).toInt()
        val b = (blue1 + fraction * (blue2 - blue1)).toInt()

        return Color.argb(a, r, g, b)
    }

    fun setText(text: String?) {

    }

    /**
     * Bounds are inset by half the stroke so the stroke stays inside the padding, e.g. width 200
     * with stroke 8 and no padding gives 4..196. They are rebuilt on every measure.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = getMeasuredWidth()
        measuredHeight = getMeasuredHeight()
        val strokePadding = strokeWidth / 2f
        arcBounds = RectF(
            paddingLeft + strokePadding,
            paddingTop + strokePadding,
            (measuredWidth - strokePadding - paddingRight).toFloat(),
            (measuredHeight - strokePadding - paddingBottom).toFloat()
        )
    }

    /**
     * 动态设定字号，最多缩小到不超过 maxWidth
     */
    private fun fitTextSize(
        paint: TextPaint,
        text: String,
        startSize: Float,
        maxWidth: Float
    ) {
        // Each call restarts from startSize, so a size shrunk for a long string is not carried
        // into the next draw.
        paint.textSize = startSize
        var bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        // The size drops one pixel at a time and the text is re-measured after each step. The loop
        // stops once the text fits maxWidth or the size reaches 0.
        while (bounds.width() > maxWidth && paint.textSize > 0f) {
            paint.textSize -= 1f
            paint.getTextBounds(text, 0, text.length, bounds)
        }
    }

    // 拿到实际圆弧高度
    private fun arcHeight(canvas: Canvas): Float = if (arcBounds != null) {
        // onDraw places its text rows at fractions of this height.
        arcBounds!!.height()
    } else {
        canvas.height.toFloat()
    }

    companion object {
        const val DEFAULT_MODE = 0

    }

    // The names the habit list's chart card sets the ring under.
    /** The arc's start and end colours (a single colour when both are the same). */
    var ringColor: Int
        get() = startColor
        set(v) { startColor = v }
    var progressColor: Int
        get() = endColor
        set(v) { endColor = v }
    /** The value drawn, and the total it is drawn over (0: the value alone). */
    var realCurProgress: Float
        get() = value
        set(v) { value = v }
    var total: Int
        get() = maxValue
        set(v) { maxValue = v }
    /** Set once a first value was shown; later values may animate. */
    var hadInit: Boolean
        get() = running
        set(v) { running = v }
}
