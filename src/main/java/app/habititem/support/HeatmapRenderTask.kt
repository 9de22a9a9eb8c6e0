package app.habititem.support

import android.os.Handler
import android.os.Looper
import android.widget.HorizontalScrollView
import app.dratevik.event.IconThemeColorBean
import app.util.DateUtils
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.chart.heatmap.CycleHeatmapView
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper

/**
 * Works out a wish card's week, month and year heatmap levels off the main thread, caches them in
 * HeatmapBinder.renderCache and binds them to the views that still show this wish (their tags).
 */
class HeatmapRenderTask(
    private val records: List<WishRecordEntity?>?,
    private val wish: WishEntity,
    private val firstDayOfWeek: Int,
    private val wishId: Long,
    private val weekView: CycleHeatmapView?,
    private val monthView: CycleHeatmapView?,
    private val yearView: CycleHeatmapView?,
    private val theme: IconThemeColorBean,
    private val yearScrollView: HorizontalScrollView?
) : Runnable {

    override fun run() {
        val calendar = DateUtils.newCalendar()
        val times = ArrayList<Long>()
        records?.forEach { record ->
            val time = record?.record_time?.let { DateUtils.parseDateInto(it, calendar) } ?: -1L
            if (time > 0L) times.add(time)
        }
        val repeatUnit = wish.repeat_unit ?: 0
        val maxCount = wish.record_maxcount_in_unit_time ?: 1
        // The cycle length per repeat unit, as the habit cards use it.
        val cycleDays = when (repeatUnit) {
            2 -> 7
            3 -> wish.customize_day_unit ?: 1
            5 -> 30
            6 -> 365
            else -> 1
        }
        val unlimited = repeatUnit == 4
        val entry = HeatmapCacheEntry(
            records?.size ?: 0,
            firstDayOfWeek,
            HabitItemHelper.currentMonthKey(),
            f_2.f(times, maxCount, cycleDays, firstDayOfWeek, unlimited),
            f_2.e(times.iterator(), maxCount, cycleDays, unlimited),
            f_2.g(times.toLongArray(), maxCount, cycleDays, firstDayOfWeek, unlimited)
        )
        HeatmapBinder.renderCache[wishId] = entry
        Handler(Looper.getMainLooper()).post {
            // A recycled view that now shows another wish is left alone.
            if (weekView != null && weekView.tag == "wish_week_$wishId") {
                HeatmapBinder.bindWeekHeatmap(weekView, entry.weekLevels, theme)
            }
            if (monthView != null && monthView.tag == "wish_month_$wishId") {
                HeatmapBinder.bindMonthHeatmap(monthView, entry.monthLevels, theme)
            }
            if (yearView != null && yearView.tag == "wish_year_$wishId") {
                HeatmapBinder.bindYearHeatmap(yearView, entry.yearLevels, theme, yearScrollView)
            }
        }
    }
}
