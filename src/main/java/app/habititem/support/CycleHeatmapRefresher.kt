/*
 * Deferred task that redraws a year heatmap from a cached entry, but only if the view still
 * carries this year's tag and the week start setting matches the one the cache was built with.
 */
package app.habititem.support

import android.widget.HorizontalScrollView
import app.dratevik.event.IconThemeColorBean
import app.util.AppUtils
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.chart.heatmap.CycleHeatmapView

class CycleHeatmapRefresher(
    val heatmapView: CycleHeatmapView,
    val year: Long,
    val cacheEntry: HeatmapCacheEntry,
    val owner: IconThemeColorBean,
    val scrollView: HorizontalScrollView
) : Runnable {
    override fun run() {
        val expectedTag = "wish_year_$year"
        if (heatmapView.tag != expectedTag) return
        val latestFirstDay = AppUtils.getFirstDayOfWeek(HabitsApplication.instance)
        // A changed week start would misalign the cached levels, so the redraw is skipped.
        if (latestFirstDay != cacheEntry.firstDayOfWeek) return
        HeatmapBinder.bindYearHeatmap(heatmapView, cacheEntry.yearLevels, owner, scrollView)
    }
}
