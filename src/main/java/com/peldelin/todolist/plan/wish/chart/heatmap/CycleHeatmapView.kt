/*
 * Draws level data from HeatmapRenderData in one of three modes, each chosen in onMeasure and in
 * onDraw from two flags and the row count. The first mode is a padded strip of square cells on a
 * rounded background, turned on by setLayoutDp. The second is a single row split into seven-cell
 * groups with wider gaps between them, turned on by configure. The third is a centered grid of
 * square cells, used otherwise. Neither flag is ever cleared. In group mode, measuring and drawing
 * both use fitCellLayout and computeLayout, so the row is fitted the same way in both passes.
 */
package com.peldelin.todolist.plan.wish.chart.heatmap

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.heatmap.HeatmapRenderData
import app.heatmap.MonthStripLayout
import java.util.Calendar

/**
 * 热力图画布。
 *
 * 平方模式：按行列数取能放进视图的最大正方形格子，居中绘制。
 *
 * 单行模式：条带布局；或分组布局，每 7 格为一组，组间使用加宽的间距。
 */
class CycleHeatmapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private var renderData: HeatmapRenderData? = null

    // ==================== 月份分组模式 ====================
    private var monthLayout = false
    /**
     * Group-mode proportions, all multiples of the cell size: the regular gap, the cell height,
     * the corner radius and the base gap between groups (cellWidthRatio).
     */
    private var gapRatio: Float = 0.125f
    private var stripHeightRatio: Float = 1.382f
    private var cornerRatio: Float = 0.5f

    private var cellWidthRatio: Float = 0.75f

    private var firstDayOfWeek: Int = Calendar.MONDAY

    /**
     * Pixel caps used by fitCellLayout and by the wrap step of computeLayout. Float.MAX_VALUE
     * means no cap.
     */
    private var maxCellSize: Float = Float.MAX_VALUE
    private var maxCellWidth: Float = Float.MAX_VALUE
    private var wrapMonths: Boolean = false

    // 分组布局的基础格子尺寸（px）
    private var targetCellSizePx: Float = 0f

    // ==================== 平方模式 ====================
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    /**
     * Grid-mode spacing in pixels. setAdaptiveYearViewportWidth rescales it on wide screens.
     */
    private var gridSpacing = context.resources.displayMetrics.density * 1.5f
    private val cellRect = RectF()

    // ==================== 布局状态 ====================
    private var stripLayout = false
    /**
     * Strip-mode metrics in pixels, set only by setLayoutDp.
     */
    private var cellSize = 0f
    private var cellSpacing = 0f
    private var padding = 0f
    private var stripThickness = 0

    private var targetCellSizeDp: Float = 6f

    /**
     * Starts as the screen width minus twice each of two dimension resources. When positive, the
     * grid mode's unconstrained measure fits columns of targetCellSizeDp into this width.
     */
    private var antiClippingViewportWidth: Int = context.resources.displayMetrics.widthPixels -
        context.resources.getDimensionPixelSize(2131165373) * 2 -
        context.resources.getDimensionPixelSize(2131165417) * 2

    companion object {
        /**
         * Switches the view to group mode and turns the dp inputs into pixels. The gap is stored
         * as a ratio to the cell size so it scales with fitted cells: 8dp cells with 1dp gaps give
         * 0.125. A cap that is not positive, or left at Float.MAX_VALUE, means no cap. An
         * out-of-range firstDayOfWeek falls back to Monday.
         */
        fun configure(
            view: CycleHeatmapView,
            cellSizeDp: Float = 8f,
            cellGapDp: Float = 1f,
            maxCellSizeDp: Float = Float.MAX_VALUE,
            maxCellWidthDp: Float = Float.MAX_VALUE,
            wrapMonths: Boolean = false,
            firstDayOfWeek: Int = Calendar.MONDAY
        ) {
            val density = view.context.resources.displayMetrics.density
            view.targetCellSizePx = cellSizeDp * density

            val ratio = if (cellSizeDp > 0f) cellGapDp / cellSizeDp else 0.125f
            view.gapRatio = ratio

            // === 窄版比例（各段占格子的比例） ===
            view.stripHeightRatio = 1.382f
            view.cornerRatio = 0.5f
            view.cellWidthRatio = 0.75f

            view.firstDayOfWeek = if (firstDayOfWeek in Calendar.SUNDAY..Calendar.SATURDAY)
                firstDayOfWeek else Calendar.MONDAY

            view.maxCellSize = if (maxCellSizeDp > 0f && maxCellSizeDp < Float.MAX_VALUE)
                maxCellSizeDp * density else Float.MAX_VALUE
            view.maxCellWidth = if (maxCellWidthDp > 0f && maxCellWidthDp < Float.MAX_VALUE)
                maxCellWidthDp * density else Float.MAX_VALUE
            view.wrapMonths = wrapMonths

            view.monthLayout = true
            view.requestLayout()
            view.invalidate()
        }

        /**
         * Turns on strip mode with 11dp cells, 4dp spacing, 10dp end padding and a 28dp strip.
         */
        fun applyDefaultLayout(view: CycleHeatmapView) {
            view.setLayoutDp(11f, 4f, 10f, 28f)
        }
    }

    fun dimensionInDp(resId: Int): Float {
        val density = context.resources.displayMetrics.density
        // Returns 0 when density is not positive, so it never divides by it.
        return if (density <= 0f) 0f else context.resources.getDimension(resId) / density
    }

    /**
     * 分组布局计算。
     *
     * @param boundaries 分组边界数
     */
    private fun computeLayout(cellSize: Float, availW: Float, totalDays: Int, boundaries: Int): MonthStripLayout {
        // Each gap between neighboring cells is either a group gap or a regular one. Example: 30
        // cells, 4 boundaries, cellSize 16 and gapRatio 0.125 give 25 regular gaps of 2 and rawW =
        // 50 + 480 = 530. With groupGap 12 (0.75*16), totalW = 48 + 530 = 578.
        val totalGaps = (totalDays - 1 - boundaries).coerceAtLeast(0)
        val regularGap = cellSize * gapRatio
        var groupGap = cellWidthRatio * cellSize
        val rawW = totalGaps * regularGap + totalDays * cellSize
        var totalW = groupGap * boundaries + rawW

        // Wrap：用剩余空间填充分组间隙，但不超过 maxCellWidth
        if (wrapMonths && boundaries > 0 && totalW < availW) {
            val desiredGap = (availW - totalW) / boundaries + groupGap
            groupGap = if (desiredGap > maxCellWidth) maxCellWidth else desiredGap
            totalW = boundaries * groupGap + rawW
        }

        return MonthStripLayout(cellSize, regularGap, groupGap, totalW, totalW)
    }

    /**
     * 第 i 格之后是否为分组边界：以当月 1 日所在星期为起点，第 i 格是否落在一周的最后一天。
     */
    private fun isMonthBoundary(i: Int, totalDays: Int): Boolean {
        // The last cell has no cell after it, so it is never a boundary.
        if (i >= totalDays - 1) return false
        // Uses the weekday of the 1st of the current month; ahead counts the days from
        // firstDayOfWeek to it. Example: with Monday first and the 1st on a Wednesday, ahead is 2,
        // so cells 4, 11, 18 and so on end a group. The result depends on today's date, not on the
        // data.
        val cal = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        val ahead = ((cal.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek) + 7) % 7
        return (i + ahead) % 7 == 6
    }

    fun setLayoutDp(cellSizeDp: Float, cellSpacingDp: Float, paddingDp: Float, stripThicknessDp: Float) {
        val density = context.resources.displayMetrics.density
        cellSize = cellSizeDp * density
        cellSpacing = cellSpacingDp * density
        padding = paddingDp * density
        stripThickness = (stripThicknessDp * density + 0.5f).toInt()
        stripLayout = true
        requestLayout(); invalidate()
    }

    fun getAntiClippingViewportWidth(): Int {
        return antiClippingViewportWidth
    }

    /**
     * Only stores the width; unlike setAdaptiveYearViewportWidth, it requests no relayout.
     */
    fun setAntiClippingViewportWidth(width: Int) {
        antiClippingViewportWidth = width
    }

    fun getTargetCellSizeDp(): Float = targetCellSizeDp

    /**
     * Only stores the value. It takes effect at the next measure, in the grid mode's unconstrained
     * branch.
     */
    fun setTargetCellSizeDp(sizeDp: Float) {
        targetCellSizeDp = sizeDp
    }

    fun setAdaptiveMonthStripConfig(firstDayOfWeek: Int) {
        // 宽屏（≥600dp）时启用最大尺寸限制与填充
        val wide = resources.configuration.screenWidthDp >= 600
        // Cell size, gap and the two caps come from dimension resources read in dp. On narrower
        // screens the caps stay unset and wrapMonths is false.
        configure(
            this,
            dimensionInDp(2131165418),
            dimensionInDp(2131165421),
            if (wide) dimensionInDp(2131165419) else Float.MAX_VALUE,
            if (wide) dimensionInDp(2131165420) else Float.MAX_VALUE,
            wide,
            firstDayOfWeek
        )
    }

    fun setAdaptiveYearViewportWidth(viewportWidth: Int) {
        if (viewportWidth <= 0) return
        val density = context.resources.displayMetrics.density
        if (density <= 0f) return
        antiClippingViewportWidth = viewportWidth
        // Uses 53 columns before any data is set.
        val cols = renderData?.cols ?: 53
        val widthDp = viewportWidth / density
        if (resources.configuration.screenWidthDp >= 600) {
            // 宽屏：按视口宽度等比缩放格子（6dp）与间距（1.5dp）
            val naturalWidthDp = (cols - 1) * 1.5f + cols * 6f
            val scale = if (naturalWidthDp > 0f) widthDp / naturalWidthDp else 1f
            val cellDp = 6f * scale
            targetCellSizeDp = if (cellDp < 1f) 1f else cellDp
            val spacingDp = scale * 1.5f
            gridSpacing = (if (spacingDp < 0.5f) 0.5f else spacingDp) * context.resources.displayMetrics.density
            requestLayout()
            invalidate()
            return
        }
        targetCellSizeDp = 6f
        gridSpacing = 1.5f * context.resources.displayMetrics.density
        requestLayout()
        invalidate()
    }

    /**
     * 在可用宽度内缩放基础单元格尺寸以填满视图。
     */
    private fun fitCellLayout(totalDays: Int, availW: Float, boundaries: Int): MonthStripLayout {
        var candidate = targetCellSizePx
        // Width grows linearly with the cell size, because both gaps are ratios of it. Scaling by
        // availW / initialW therefore fills availW exactly unless the 1dp floor or maxCellSize
        // clamps the size. Example: a width of 578 at size 16 with availW 289 gives size 8.
        val initialW = computeLayout(candidate, 0f, totalDays, boundaries).width
        if (initialW > 0f && availW > 0f) {
            candidate = candidate * availW / initialW
            val minSize = context.resources.displayMetrics.density * 1f
            if (candidate < minSize) candidate = minSize
            if (candidate > maxCellSize) candidate = maxCellSize
        }
        // This call passes availW so that, when a cap left space over, wrap mode can widen the
        // group gaps.
        return computeLayout(candidate, availW, totalDays, boundaries)
    }

    private fun drawNormalCells(canvas: Canvas, levels: IntArray, cols: Int, rows: Int, isToday: Int,
                                emptyColor: Int, normalColor: Int, lessColor: Int) {
        val paint = fillPaint
        // Cells are square and take the smaller of the per-column and per-row sizes after spacing
        // is removed. The grid is then centered on both axes.
        val totalW = width.toFloat() - gridSpacing * (cols - 1)
        val c = cols.toFloat()
        val hRows = height.toFloat() - gridSpacing * (rows - 1)
        val r = rows.toFloat()
        val cellSize = minOf(totalW / c, hRows / r)
        val totalWidth = c * cellSize + gridSpacing * (cols - 1)
        val totalHeight = r * cellSize + gridSpacing * (rows - 1)
        val offsetX = (width - totalWidth) / 2f
        val offsetY = (height - totalHeight) / 2f
        // Level 2 gets the channel average of lessColor and normalColor; levels outside 1 to 3 are
        // drawn empty.
        val mediumColor = fillColor(lessColor, normalColor)
        var idx = 0
        for (col in 0 until cols) {
            for (row in 0 until rows) {
                // Levels are read column by column, with idx = col*rows + row. Cells past the end
                // of levels are not drawn.
                if (idx >= levels.size) break
                val level = levels[idx]
                paint.color = when (level) {
                    1 -> lessColor
                    2 -> mediumColor
                    3 -> normalColor
                    else -> emptyColor
                }
                val x = col * (cellSize + gridSpacing) + offsetX
                val y = row * (cellSize + gridSpacing) + offsetY
                cellRect.set(x, y, x + cellSize, y + cellSize)
                // The corner radius is a quarter of the cell, but never below 1dp.
                val r = maxOf(context.resources.displayMetrics.density * 1f,
                    cellSize * 0.25f)
                canvas.drawRoundRect(cellRect, r, r, paint)
                if (idx == isToday) {
                    paint.style = Paint.Style.STROKE
                    // The stroke width is 18% of the cell, capped at 1dp. Style and alpha are
                    // restored afterwards because the next fill uses the same paint.
                    paint.strokeWidth = minOf(0.18f * cellSize,
                        context.resources.displayMetrics.density * 1f)
                    paint.color = normalColor
                    paint.alpha = 117
                    canvas.drawRoundRect(cellRect, r, r, paint)
                    paint.alpha = 0xFF
                    paint.style = Paint.Style.FILL
                }
                idx++
            }
        }
    }

    /**
     * Averages each RGB channel of the two colors and returns an opaque color, dropping both
     * alphas. Example: (0,100,200) and (100,200,0) give (50,150,100).
     */
    private fun fillColor(a: Int, b: Int): Int {
        return Color.rgb((Color.red(a) + Color.red(b)) / 2,
            (Color.green(a) + Color.green(b)) / 2,
            (Color.blue(a) + Color.blue(b)) / 2)
    }

    fun setRenderData(data: HeatmapRenderData) {
        // In night mode, an empty color equal to either of two set values is replaced by a fixed
        // dark one. One specific pair of normal and less colors also gets a different less color.
        val uiNight = context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES
        var data = data
        if (uiNight && (data.emptyColor == Color.parseColor("#F0F0F0") || data.emptyColor == Color.parseColor("#EEEEEE"))) {
            data = data.copy(emptyColor = Color.parseColor("#3B3B3B"))
        }
        if (data.normalColor == Color.parseColor("#858585") && data.lessColor == Color.parseColor("#F1F1F1")) {
            data = data.copy(lessColor = Color.parseColor("#DCDCDC"))
        }
        val old = renderData
        renderData = data
        // Only a change in grid shape affects the measured size, so other updates just redraw.
        if (old == null || old.rows != data.rows || old.cols != data.cols) requestLayout()
        invalidate()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val data = renderData
        // Without usable data, measuring falls back to View's default.
        if (data == null || data.cols <= 0 || data.rows <= 0) { super.onMeasure(widthMeasureSpec, heightMeasureSpec); return }

        val wMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var wSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val hMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var hSize = View.MeasureSpec.getSize(heightMeasureSpec)

        when {
            monthLayout && data.rows == 1 -> {
                val totalDays = data.cols
                var boundaries = 0
                // Counts the boundaries here the same way onDraw does, so the fitted row matches.
                if (totalDays > 1) for (i in 0 until totalDays - 1) { if (isMonthBoundary(i, totalDays)) boundaries++ }
                val layout = computeLayout(targetCellSizePx, 0f, totalDays, boundaries)
                val naturalW = layout.width.toInt()
                // Unless the width is exact, requests the row's width at the base cell size.
                if (wMode != View.MeasureSpec.EXACTLY || wSize <= 0) wSize = naturalW
                val fitted = fitCellLayout(totalDays, wSize.toFloat(), boundaries)
                // Height follows the fitted cell: cell size times stripHeightRatio, rounded.
                // Example: a 10px cell gives (13.82 + 0.5).toInt() = 14px.
                val fittedH = (fitted.cellSize * stripHeightRatio + 0.5f).toInt()
                if (hMode != View.MeasureSpec.EXACTLY || hSize <= 0) hSize = fittedH
            }
            stripLayout && data.rows == 1 -> {
                // An exact width is kept; otherwise the requested width is both paddings plus the
                // cells and spacing. The height request is always stripThickness.
                if (wMode == View.MeasureSpec.EXACTLY && wSize > 0) { }
                else { val nw = (padding * 2 + cellSize * data.cols + cellSpacing * (data.cols - 1)).toInt(); wSize = nw }
                hSize = stripThickness
            }
            else -> {
                // Keeps cells square: an exact width sets the cell size and so the height, and an
                // exact height sets the width the same way.
                if (wMode == View.MeasureSpec.EXACTLY) {
                    val cw = (wSize - (data.cols - 1) * gridSpacing) / data.cols
                    hSize = (cw * data.rows + gridSpacing * (data.rows - 1)).toInt()
                } else if (hMode == View.MeasureSpec.EXACTLY) {
                    val ch = (hSize - (data.rows - 1) * gridSpacing) / data.rows
                    wSize = (ch * data.cols + gridSpacing * (data.cols - 1)).toInt()
                } else {
                    val defaultCell = context.resources.displayMetrics.density * 10f
                    val natCell = if (antiClippingViewportWidth > 0) {
                        val density = context.resources.displayMetrics.density
                        val targetCellSize = targetCellSizeDp * density
                        val vpWidth = antiClippingViewportWidth.toFloat()
                        val sw = gridSpacing
                        // Counts how many cells of targetCellSizeDp, plus spacing, fit in the
                        // viewport, then stretches the cells so exactly that many span it.
                        // Example: a 1000px viewport with a 12px target and 3px spacing gives
                        // floor(1003 / 15) = 66 columns and (1000 - 195) / 66 ≈ 12.2px cells.
                        val maxCols = java.lang.Math.floor(((vpWidth + sw) / (targetCellSize + sw)).toDouble()).toInt()
                            .coerceAtLeast(1)
                        (antiClippingViewportWidth - gridSpacing * (maxCols - 1)) / maxCols
                    } else defaultCell
                    wSize = (natCell * data.cols + gridSpacing * (data.cols - 1)).toInt()
                    hSize = (natCell * data.rows + gridSpacing * (data.rows - 1)).toInt()
                }
            }
        }
        setMeasuredDimension(resolveSize(wSize, widthMeasureSpec), resolveSize(hSize, heightMeasureSpec))
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = renderData ?: return
        val levels = data.levels; if (levels.isEmpty()) return
        val totalDays = data.cols; val rows = data.rows; if (totalDays <= 0 || rows <= 0) return
        val isToday = data.highlightIndex

        val r = cellRect; val paint = fillPaint
        val emptyColor = data.emptyColor; val normalColor = data.normalColor
        val lessColor = data.lessColor

        when {
            // === 条带模式（单行）===
            stripLayout && rows == 1 -> {
                // The background strip starts at x 0 and spans both paddings plus all the cells.
                // The strip and the cells are centered vertically.
                val padY = padding * 2
                val stripW = padY + cellSize * totalDays + cellSpacing * (totalDays - 1)
                val stripH = stripThickness.toFloat()
                val top = (height - stripH) / 2f
                val cellY = (height - cellSize) / 2f
                val cornerR = maxOf(context.resources.displayMetrics.density * 2f,
                    cellSize * 0.35f)
                val midColor = fillColor(lessColor, normalColor)
                // The background is emptyColor at low alpha. Each cell then sets its own alpha by
                // level: 150 for level 1, 205 for level 2, opaque otherwise.
                paint.style = Paint.Style.FILL; paint.color = emptyColor; paint.alpha = 92
                r.set(0f, top, stripW, top + stripH)
                canvas.drawRoundRect(r, stripThickness / 2f, stripThickness / 2f, paint)
                for (i in 0 until totalDays) {
                    val level = if (i < levels.size) levels[i] else 0
                    paint.style = Paint.Style.FILL
                    paint.color = when (level) {
                        1 -> lessColor; 2 -> midColor; 3 -> normalColor
                        else -> emptyColor
                    }
                    paint.alpha = when (level) { 1 -> 150; 2 -> 205; else -> 255 }
                    val cx = padding + i * (cellSize + cellSpacing)
                    r.set(cx, cellY, cx + cellSize, cellY + cellSize)
                    canvas.drawRoundRect(r, cornerR, cornerR, paint)
                    if (i == isToday) {
                        paint.style = Paint.Style.STROKE
                        paint.strokeWidth = context.resources.displayMetrics.density * 1f
                        paint.color = normalColor
                        paint.alpha = 105
                        canvas.drawRoundRect(r, cornerR, cornerR, paint)
                    }
                }
                paint.alpha = 0xFF; paint.style = Paint.Style.FILL
            }

            // === 分组模式（单行）===
            monthLayout && rows == 1 -> {
                if (totalDays <= 0) return
                var boundaries = 0
                if (totalDays > 1) { for (i in 0 until totalDays - 1) { if (isMonthBoundary(i, totalDays)) boundaries++ } }
                // Fits the row into the current width with the same math that onMeasure uses.
                val layout = fitCellLayout(totalDays, width.toFloat(), boundaries)
                val cs = layout.cellSize
                val groupGap = layout.groupGap; val regularGap = layout.regularGap
                val groupW = layout.contentWidth
                val cellH = stripHeightRatio * cs
                val top = (height - cellH) / 2f
                // When wrap mode leaves the row narrower than the view, the row is left-aligned.
                // Otherwise it is centered, so a row wider than the view gets a negative left.
                val left = if (wrapMonths && groupW < width) 0f else (width - groupW) / 2f
                val midColor = fillColor(lessColor, normalColor)
                val cornerR = maxOf(context.resources.displayMetrics.density * 1f, cornerRatio * cs)
                val ringWidth = context.resources.displayMetrics.density * 1f
                paint.style = Paint.Style.FILL
                var x = left
                for (i in 0 until totalDays) {
                    val level = if (i < levels.size) levels[i] else 0
                    paint.color = when (level) {
                        1 -> lessColor; 2 -> midColor; 3 -> normalColor
                        else -> emptyColor
                    }
                    r.set(x, top, x + cs, top + cellH)
                    canvas.drawRoundRect(r, cornerR, cornerR, paint)
                    // 高亮格子：内缩半个线宽后描边，描边完整落在格子内
                    if (i == isToday) {
                        paint.style = Paint.Style.STROKE
                        paint.strokeWidth = ringWidth
                        paint.color = normalColor
                        paint.alpha = 105
                        val inset = ringWidth / 2f
                        r.inset(inset, inset)
                        val r2 = maxOf(0f, cornerR - inset)
                        canvas.drawRoundRect(r, r2, r2, paint)
                        paint.alpha = 0xFF
                        paint.style = Paint.Style.FILL
                    }
                    if (i < totalDays - 1) {
                        // Advances by the cell plus the gap after it, picked by the same boundary
                        // test that was used for the count.
                        x += cs + if (isMonthBoundary(i, totalDays)) groupGap else regularGap
                    }
                }
            }

            // === 普通网格 ===
            else -> {
                // Used when neither single-row branch above matches.
                drawNormalCells(canvas, levels, totalDays, rows, isToday, emptyColor, normalColor, lessColor)
            }
        }
    }
}
