/*
 * Draws a fixed grid of 53 week columns by 7 day rows from AnnualActivityHeatmapData, colors each
 * cell by its level and outlines the cell at highlightIndex, then writes month names under the
 * grid. Levels are read column by column, so the order of the level list decides where each value
 * lands. The setters store a value and redraw. setTargetCellSizeDp also requests a layout, because
 * onMeasure sizes the view from cellSize, cellGap and the two padding values.
 */
package com.peldelin.todolist.plan.wish.chart.heatmap

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.R
import androidx.core.content.ContextCompat as ContextColors
import app.heatmap.AnnualActivityHeatmapData
import java.util.Calendar

/**
 * 年度活动热力图：53 周 × 7 天的格子，底部绘制月份标签。
 */
class AnnualActivityHeatmapView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * The fill pass and the highlight outline share this paint. The outline leaves it in STROKE
     * with lowered alpha, so onDraw resets style and alpha for every cell and again after the
     * loop.
     */
    private val cellPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextColors.getColor(context, R.color.textColorSecond)
        textSize = f_2.r(11).toFloat()
    }
    private val cellRect = RectF()

    /**
     * Pixel sizes are dp times screen density. Only cellSize is changed later, by
     * setTargetCellSizeDp, so the gap and corner radius keep their initial 3dp and 2dp.
     */
    private var cellSize = 10f * context.resources.displayMetrics.density
    private var cellGap = 3f * context.resources.displayMetrics.density
    private var cornerRadius = 2f * context.resources.displayMetrics.density
    private var firstDayOfWeek: Int = Calendar.MONDAY

    private val monthOffset = f_2.r(8).toFloat()
    private val bottomPad = f_2.r(16).toFloat()

    private val monthNames = arrayOf(
        context.getString(R.string.month_jan),
        context.getString(R.string.month_feb),
        context.getString(R.string.month_mar),
        context.getString(R.string.month_apr),
        context.getString(R.string.month_may),
        context.getString(R.string.month_jun),
        context.getString(R.string.month_jul),
        context.getString(R.string.month_aug),
        context.getString(R.string.month_sep),
        context.getString(R.string.month_oct),
        context.getString(R.string.month_nov),
        context.getString(R.string.month_dec)
    )

    private var renderData: AnnualActivityHeatmapData? = null

    private var targetCellSizeDp: Float = 10f
    fun getTargetCellSizeDp(): Float = targetCellSizeDp

    fun setFirstDayOfWeek(day: Int) {
        if (firstDayOfWeek == day) return
        firstDayOfWeek = day
        invalidate()
    }

    fun setTargetCellSizeDp(sizeDp: Float) {
        targetCellSizeDp = sizeDp
        val density = context.resources.displayMetrics.density
        cellSize = sizeDp * density
        requestLayout()
        invalidate()
    }

    /**
     * This only invalidates: the measured size never depends on the data, so no relayout is
     * needed.
     */
    fun setRenderData(data: AnnualActivityHeatmapData) {
        renderData = data
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val weeks = 53
        // Example: at density 2, a cellSize of 20px and a cellGap of 6px give 53*20 + 52*6 =
        // 1372px of width and 7*20 + 6*6 = 176px of grid height, before monthOffset and bottomPad
        // are added. resolveSize then applies the parent's constraints.
        val desiredWidth = (weeks * cellSize + (weeks - 1) * cellGap).toInt()
        val desiredHeight = (7 * cellSize + 6 * cellGap + monthOffset + bottomPad).toInt()
        val w = View.resolveSize(desiredWidth, widthMeasureSpec)
        val h = View.resolveSize(desiredHeight, heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = renderData ?: return

        val paint = cellPaint
        val weeks = 53
        var idx = 0

        // 单次列-行遍历绘制所有格子
        for (col in 0 until weeks) {
            for (row in 0 until 7) {
                // idx equals col*7 + row, so each seven consecutive levels fill one column from
                // top to bottom. Indexes past the end of the list draw as level 0, and any level
                // other than 1, 2 or 3 gets emptyColor.
                val level = if (idx < data.levels.size) data.levels[idx] else 0
                paint.style = Paint.Style.FILL
                paint.alpha = 0xFF
                paint.color = when (level) {
                    1 -> data.lessColor
                    2 -> data.normalColor
                    3 -> data.moreColor
                    else -> data.emptyColor
                }
                val left = col * (cellSize + cellGap)
                val top = row * (cellSize + cellGap)
                cellRect.set(left, top, left + cellSize, top + cellSize)
                canvas.drawRoundRect(cellRect, cornerRadius, cornerRadius, paint)

                // 高亮格子描边
                if (idx == data.highlightIndex) {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = 0.8f * context.resources.displayMetrics.density
                    paint.color = data.moreColor
                    paint.alpha = 0x61
                    canvas.drawRoundRect(cellRect, cornerRadius, cornerRadius, paint)
                }
                idx++
            }
        }
        paint.alpha = 0xFF
        paint.style = Paint.Style.FILL

        // 月份文字标签 — 用 Calendar 确定月份变化
        val weekDataH = 7 * cellSize + 6 * cellGap
        val tPaint = textPaint
        // fontMetrics.ascent is negative, so subtracting it puts the text's top at monthOffset
        // below the grid.
        val textY = weekDataH + monthOffset - tPaint.fontMetrics.ascent
        val cal = Calendar.getInstance()
        cal.firstDayOfWeek = firstDayOfWeek
        // Moves to firstDayOfWeek in the current week and then six days on to that week's last
        // day. The next add steps one day past it, and the one after goes back 53*7 = 371 days.
        // This lands on the first day of the leftmost column, with the current week as the
        // rightmost column.
        cal.set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
        cal.add(Calendar.DAY_OF_MONTH, 6)
        cal.set(Calendar.HOUR_OF_DAY, 0); cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0); cal.set(Calendar.MILLISECOND, 0)
        cal.add(Calendar.DAY_OF_MONTH, 1)
        cal.add(Calendar.DAY_OF_MONTH, -weeks * 7)

        var lastWeekDrawn = -1
        // Walks the 371 days in cell order. When a day is the 1st of a month, its column is i / 7
        // and the month name is drawn at that column's left edge.
        for (i in 0 until weeks * 7) {
            if (cal.get(Calendar.DAY_OF_MONTH) == 1) {
                val week = i / 7
                val m = cal.get(Calendar.MONTH)
                // lastWeekDrawn stops any column from getting a second label.
                if (week != lastWeekDrawn && week in 0 until weeks && m in monthNames.indices) {
                    lastWeekDrawn = week
                    canvas.drawText(monthNames[m], week * (cellSize + cellGap), textY, tPaint)
                }
            }
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }
    }
}
