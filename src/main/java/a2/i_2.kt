package a2

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The trend charts' bar renderer (ModularHabitDataActivity, ModularWishDataActivity). The chart
 * library stand-in draws plain bars itself, so this renderer adds no drawing of its own.
 */
class i_2(chart: BarLineChartBase<*>, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    BarChartRenderer(chart, animator, viewPortHandler)
