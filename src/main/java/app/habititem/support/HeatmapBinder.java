/*
 * Static helpers that fill a CycleHeatmapView with HeatmapRenderData for the month, week and year
 * layouts. All three use the theme colors and the application's first-weekday setting, and each
 * returns early on a null view. The year binder also posts a HeatmapScrollTask that resizes the
 * view and scrolls after layout.
 */
package app.habititem.support;

import android.widget.HorizontalScrollView;

import app.chart.NamedThreadFactory;
import app.dratevik.event.IconThemeColorBean;
import app.heatmap.HeatmapRenderData;
import app.util.AppUtils;

import com.bumptech.glide.f_2;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.chart.heatmap.CycleHeatmapView;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HabitsHeatmapBinder — habit item 圖表統一綁定。
 *
 * 集中於此：
 *  - Calendar 算 dayCount / todayIndex → HeatmapRenderData 建立
 *  - layout 尺寸設定（週圖表專屬）
 *  - 捲至最右的 post Runnable（年圖表專屬）
 */
public abstract class HeatmapBinder {

    /**
     * Shared pool of two threads for render work; being static, it lasts for the whole process.
     */
    public static final ExecutorService renderExecutor =
            Executors.newFixedThreadPool(2,
                    new NamedThreadFactory(2));

    /**
     * Static concurrent map, so render threads and other threads can access it without external
     * locking.
     */
    public static final ConcurrentHashMap renderCache = new ConcurrentHashMap<>();


    /** 月圖表：取得當月天數與 today index → renderData。 */
    public static void bindMonthHeatmap(
            CycleHeatmapView view, int[] tally, IconThemeColorBean themeColor) {
        if (view == null) return;
        view.setAdaptiveMonthStripConfig(AppUtils.getFirstDayOfWeek(HabitsApplication.instance));
        // Length of the current month, e.g. 28 for February in a non-leap year or 31 for March.
        int dayCount = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        // The last argument is today as a zero-based index, e.g. the 15th gives 14.
        view.setRenderData(new HeatmapRenderData(
                tally, 1, dayCount,
                themeColor.normalColor,
                themeColor.lessColor,
                -986896,
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1));
    }


    /**
     * 週圖表：layout 尺寸設定與 renderData 產生。
     */
    public static void bindWeekHeatmap(
            CycleHeatmapView view, int[] tally, IconThemeColorBean themeColor) {
        if (view == null) return;

        view.setLayoutDp(
                view.dimensionInDp(2131165425),
                view.dimensionInDp(2131165424),
                view.dimensionInDp(2131165423),
                view.dimensionInDp(2131165422));

        // The grid arguments 1 and 7 multiply to 7, the count that is also passed to f_2.w with
        // the first weekday.
        view.setRenderData(new HeatmapRenderData(
                tally, 1, 7,
                themeColor.normalColor,
                themeColor.lessColor,
                -986896,
                f_2.w(7,AppUtils.getFirstDayOfWeek(HabitsApplication.instance))));
    }


    /** 年圖表：371 天網格 → renderData，並 post 捲至最右的 Runnable。 */
    public static void bindYearHeatmap(CycleHeatmapView view,
                                int[] tally,
                                IconThemeColorBean themeColor,
                                HorizontalScrollView titleScrollView) {
        if (view == null  ) return;
        if (titleScrollView != null) {
            int routeWidth = titleScrollView.getWidth();
            // A width of zero means the scroll view is not laid out yet; the posted task sets the
            // viewport width again after layout.
            if (routeWidth > 0) {
                view.setAdaptiveYearViewportWidth(routeWidth);
            }
        }
        // 7 by 53 gives 371 cells, matching the count passed to f_2.w.
        view.setRenderData(new HeatmapRenderData(
                tally, 7, 53,
                themeColor.normalColor,
                themeColor.lessColor,
                -986896,
                f_2.w(371,AppUtils.getFirstDayOfWeek(HabitsApplication.instance))));

        if (titleScrollView != null) {
            // Arguments in view-then-scroll-view order select mode 1 of HeatmapScrollTask.
            titleScrollView.post(new HeatmapScrollTask(view, titleScrollView));
        }
    }

}
