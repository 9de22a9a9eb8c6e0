/*
 * Draws cached heatmap levels onto a CycleHeatmapView unless the result has gone stale. Each
 * branch needs isActive and a view tag naming its view kind and habitId, so a view retagged for
 * another habit keeps its content. The week and year branches also need the current first day of
 * week to equal the one stored in cacheEntry.
 */
package app.habititem.support

import android.util.Log
import app.dratevik.event.IconThemeColorBean
import app.util.AppUtils
import com.peldelin.todolist.plan.wish.chart.heatmap.CycleHeatmapView
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper

class HeatmapRefresher(
    private val isActive: Boolean,
    private val heatmapView: CycleHeatmapView,
    private val habitId: Long,
    private val itemHelper: HabitItemHelper,
    private val cacheEntry: HeatmapCacheEntry2,
    private val themeColor: IconThemeColorBean,
    private val colorKey: Int
) : Runnable {
    // colorKey: 0 = week view, 1 = month view, anything else = year view
    override fun run() {
        when (colorKey) {
            0 -> {
                if (!isActive || heatmapView.tag != "week_$habitId" || AppUtils.getFirstDayOfWeek(itemHelper.mContext) != cacheEntry.firstDayOfWeek) return
                itemHelper.renderWeekHeatmap(heatmapView, cacheEntry.weekLevels, themeColor)
            }
            1 -> {
                // The month branch does not compare the first day of week, only isActive and the
                // tag.
                if (!isActive || heatmapView.tag != "month_$habitId") return
                itemHelper.renderMonthHeatmap(heatmapView, cacheEntry.monthLevels, themeColor)
            }
            else -> {
                if (!isActive || heatmapView.tag != "year_$habitId" || AppUtils.getFirstDayOfWeek(itemHelper.mContext) != cacheEntry.firstDayOfWeek) return
                Log.w("LP_TAB", ">>> [热力图] habitId=$habitId 后台计算完成, 主线程渲染回调执行")
                itemHelper.renderYearHeatmap(heatmapView, cacheEntry.yearLevels, themeColor)
            }
        }
    }
}
