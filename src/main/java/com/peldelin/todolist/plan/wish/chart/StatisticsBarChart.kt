/*
 * Provides an MPAndroidChart bar chart whose scroll, draw, touch and data paths catch exceptions
 * and log them through ErrorLogger instead of crashing the view. Data goes through
 * isValidChartData before the parent sees it. Any entry whose x or y is non-finite or larger than
 * 1e30 in magnitude makes the whole data invalid, and invalid data is replaced with null, which
 * leaves the chart empty. The chart typeface from ChartUtils is assigned at construction and again
 * in setData.
 */
package com.peldelin.todolist.plan.wish.chart

import com.github.mikephil.charting.data.BarData as a_2
import com.github.mikephil.charting.data.BarDataSet as b_2
import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.mikephil.charting.charts.BarChart
import fonts.ChartUtils
import logging.ErrorLogger
import kotlin.math.abs

class StatisticsBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BarChart(context, attrs, defStyle) {

    init {
        // 坐标轴、图例、描述和无数据提示统一使用图表字体
        val typeface: Typeface = ChartUtils.chartTypeface(0, 7)
        xAxis.d = typeface
        axisLeft.d = typeface
        axisRight.d = typeface
        legend.d = typeface
        description.d = typeface
        setNoDataTextTypeface(typeface)
    }

    override fun computeScroll() {
        try {
            super.computeScroll()
        } catch (throwable: Exception) {
            ErrorLogger.capture(throwable)
        }
    }

    /**
     * Clears the data when the current data fails validation or when the parent call throws.
     */
    override fun l() {
        try {
            if (isValidChartData(data)) {
                super.l()
            } else {
                super.setData(null)
            }
        } catch (throwable: Exception) {
            super.setData(null)
            ErrorLogger.capture(throwable)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The save count is kept so that restoreToCount undoes any save the parent left open when
        // it threw midway.
        val checkpoint = canvas.save()
        try {
            super.onDraw(canvas)
        } catch (throwable: Exception) {
            ErrorLogger.capture(throwable)
        } finally {
            canvas.restoreToCount(checkpoint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(event)
        } catch (throwable: Exception) {
            ErrorLogger.capture(throwable)
            // After a failure, the event is reported as unhandled.
            false
        }
    }

    override fun setData(data: a_2?) {
        // The typeface is assigned before validation, so it is set even on data that is then
        // rejected.
        if (data != null) {
            val accentTypeface: Typeface = ChartUtils.chartTypeface(0, 7)
            data.i.forEach { dataSet ->
                (dataSet as b_2).g = accentTypeface
            }
        }

        try {
            super.setData(if (isValidChartData(data)) data else null)
        } catch (throwable: Exception) {
            // If the parent throws even on valid data, the chart falls back to empty and the error
            // is logged.
            super.setData(null)
            ErrorLogger.capture(throwable)
        }
    }

    companion object {
        @JvmStatic
        fun isValidChartData(data: a_2?): Boolean {
            // Null data yields no data sets and therefore counts as valid.
            val dataSets = data?.i.orEmpty()
            val isValid = dataSets.all { dataSet ->
                val barDataSet = dataSet as b_2
                (0 until barDataSet.p.size).all { index ->
                    val entry = barDataSet.b(index) ?: return@all false
                    val x = entry.n
                    val y = entry.c
                    // For example, y = 5f passes, while y = Float.NaN or y = 2e30f fails.
                    x.isFinite() && y.isFinite() && abs(x) <= 1e30f && abs(y) <= 1e30f
                }
            }
            if (!isValid) {
                // Only a failed check is logged; valid data produces no message.
                ErrorLogger.captureMessage("StatisticsBarChart.invalidData")
            }
            return isValid
        }
    }
}
