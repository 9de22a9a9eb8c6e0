/*
 * Draws a horizontal dashed line through the vertical middle of the view, using a whole number of
 * equal dashes between the paddings. The constructor reads the dash length, gap range and stroke
 * width once from XML attributes, with density-scaled defaults, and fixes the paint colour. On
 * each draw, onDraw either draws one solid line or picks a dash count and a gap, then lays the
 * dashes out from a centred start.
 */
package com.peldelin.todolist.plan.wish.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import colors.ContextColors
import com.google.android.gms.internal.play_billing.p0_2
import com.peldelin.todolist.plan.wish.R
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * 自适应虚线绘制 View
 *
 * 使用 XML 属性：
 * - dashLength: 每段线条长度（px）
 * - minGap: 段间最小间距（px）
 * - maxGap: 段间最大间距（px）
 * - strokeWidth: 线条宽度（px）
 */
class AdaptiveDottedLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Stroke width and colour are set in the constructor. The butt cap ends each dash exactly at
     * its endpoints, so every dash is dashLength long.
     */
    private val paint: Paint
    private var dashLength: Float
    private var minGap: Float
    private var maxGap: Float

    init {
        // Defaults scale with density: at density 2 the stroke is 3px, dashes are 12px and gaps
        // run from 8px to 12px.
        val displayMetrics = resources.displayMetrics
        val defaultDash = 1.5f * displayMetrics.density
        val def6 = 6f * displayMetrics.density
        val def4 = 4f * displayMetrics.density
        val def6n = 6f * displayMetrics.density

        dashLength = def6
        minGap = def4
        maxGap = def6n

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextColors.getColor(context, R.color.line)
            strokeCap = Paint.Cap.BUTT
        }
        this.paint = paint

        // 解析 XML 属性
        val ta = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveDottedLineView)
        try {
            val strokeWidth = ta.getDimension(
                R.styleable.AdaptiveDottedLineView_strokeWidth, defaultDash
            )
            dashLength = ta.getDimension(R.styleable.AdaptiveDottedLineView_dashLength, def6)
            minGap = ta.getDimension(R.styleable.AdaptiveDottedLineView_minGap, def4)
            maxGap = ta.getDimension(R.styleable.AdaptiveDottedLineView_maxGap, def6n)
            paint.strokeWidth = strokeWidth
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            ta.recycle()
        }

        // 在构造函数中确定颜色（无运行时主题切换支持）
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Only the width inside the paddings counts. A zero or negative width draws nothing.
        val viewWidth = (width - paddingLeft - paddingRight).toFloat()
        if (viewWidth <= 0f) return
        val startX = paddingLeft.toFloat()
        val cy = height / 2f

        // 1. 线太短（< 2 段 + 最小间距），画实线
        val minSegments = 2
        // With the defaults at density 1, minTotal is 6*2+4 = 16, so a 15px width gets one solid
        // line.
        val minTotal = dashLength * minSegments + minGap
        if (viewWidth < minTotal) {
            canvas.drawLine(startX, cy, startX + viewWidth, cy, paint)
            return
        }

        // 2. 计算平铺所需的线段数
        val maxSegments = ceil(((viewWidth + maxGap) / (dashLength + maxGap)).toDouble())
            .toInt()
        // maxSegments is the fewest dashes that keep gaps at or under maxGap. minSegments2 is the
        // most that keep gaps at or over minGap. Both are raised to at least 2. At density 1 and
        // width 100 they are ceil(106/12)=9 and floor(104/10)=10.
        val maxAllowed = max(minSegments, maxSegments)

        val minSegments2 = floor(((viewWidth + minGap) / (dashLength + minGap)).toDouble())
            .toInt()
        val minAllowed = max(minSegments, minSegments2)

        // The smaller count wins, which favours wider gaps. Since both inputs are at least 2,
        // segments is never below 2. The example uses 9.
        val segments = min(maxAllowed, minAllowed)

        // 3. 根据 segments 计算实际间距
        val rawGap = if (segments > 1) {
            (viewWidth - dashLength * segments) / (segments - 1)
        } else {
            0f
        }
        // For 9 dashes in 100px the raw gap is (100-54)/8 = 5.75. p0_2.d receives it with minGap
        // and maxGap, and its result is the gap drawn.
        val actualGap = p0_2.d(rawGap, minGap, maxGap)

        // 4. 整体起点（居中对齐）
        val totalWidth = dashLength * segments + actualGap * (segments - 1)
        // If the gap drawn differs from rawGap, the run no longer fills the width. A shorter run
        // is shifted by half the slack. A longer one starts at the left padding because the offset
        // is held at zero.
        var currentX = startX + max(0f, (viewWidth - totalWidth) / 2f)

        // 5. 循环画线
        for (i in 0 until segments) {
            canvas.drawLine(currentX, cy, currentX + dashLength, cy, paint)
            // Each step advances by one dash plus one gap, so the last dash ends totalWidth past
            // the start.
            currentX += dashLength + actualGap
        }
    }
}
