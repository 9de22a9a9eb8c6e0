/*
 * Task that builds a habit's heatmap cache, stores it in the helper under habitId, and then posts
 * one HeatmapRefresher to each of three heatmap views. Every refresher gets the same cache object,
 * the shared range colors, its own view's enabled flag and an index of 0, 1 or 2. View.post queues
 * the refreshers on the UI thread, while the cache build runs on whatever thread calls run.
 */
package app.habititem.support;

import android.util.Log;

import app.dratevik.event.IconThemeColorBean;

import com.peldelin.todolist.plan.wish.chart.heatmap.CycleHeatmapView;
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper;

import java.util.List;

/**
 * 在后台计算热图缓存并写入 helper 的缓存，
 * 然后把三个热图视图的刷新 post 到各自视图上。
 */
public final class HeatmapLoadTask implements Runnable{
    public final HabitItemHelper helper;
    public final List records;
    public final int firstDayOfWeek;
    public final int recordCount;
    public final Integer startDay;
    public final Integer endDay;
    public final Integer offset;
    public final long habitId;
    //============================视图更新所需的数据=====================================
    public final CycleHeatmapView firstView;
    public final boolean firstEnabled;
    public final IconThemeColorBean range;
    public final CycleHeatmapView secondView;
    public final boolean secondEnabled;

    public final CycleHeatmapView thirdView;
    public final boolean thirdEnabled;

    //=================================================================================
    public HeatmapLoadTask
            (HabitItemHelper helper,
             List records,
             int recordCount,
             Integer startDay,
             Integer endDay,
             Integer offset ,
             int firstDayOfWeek,
             long habitId,
             CycleHeatmapView firstView,
             CycleHeatmapView secondView,
             CycleHeatmapView thirdView,
             boolean firstEnabled,
             IconThemeColorBean range,
             boolean secondEnabled,
             boolean thirdEnabled
             ){
        //热图所需要的参数
        this.helper=helper;
        this.records=records;
        this.recordCount=recordCount;
        this.startDay=startDay;
        this.endDay=endDay;
        this.offset=offset;
        this.firstDayOfWeek=firstDayOfWeek;
       //view更新所需要的参数
        this.habitId=habitId;
        this.firstView=firstView;
        this.secondView=secondView;
        this.thirdView=thirdView;
        this.firstEnabled=firstEnabled;
        this.range=range;
        this.secondEnabled=secondEnabled;
        this.thirdEnabled=thirdEnabled;

    }

    @Override
    public void run() {
        HabitItemHelper helper=this.helper;
        List records=this.records;
        int recordCount=this.recordCount;
        Integer startDay=this.startDay;
        Integer endDay=this.endDay;
        Integer offset=this.offset;
        int firstDayOfWeek=this.firstDayOfWeek;
        // offset goes in as the fifth argument of buildHeatmapCache, the same slot that
        // HabitCacheWriter fills with weekStart.
        HeatmapCacheEntry2 cache=HabitItemHelper.buildHeatmapCache(records,recordCount,startDay,endDay,offset,firstDayOfWeek);
        final long habitId =this.habitId;
        // The cache is stored before any refresher is posted, so the helper's map already holds it
        // when the refreshers run.
        helper.heatmapCache.put(habitId, cache);
        Log.d("LP_PERF", "heatmap ASYNC DONE habitId=" + habitId
                + " records=" + recordCount);

        boolean firstEnabled=this.firstEnabled;
        CycleHeatmapView firstView=this.firstView;
        IconThemeColorBean range=this.range;
        // post is called on each view directly, so all three views must be non-null. Indexes 0, 1
        // and 2 tell the refreshers apart while they share cache, range and habitId.
        firstView.post(new HeatmapRefresher(firstEnabled,firstView,habitId,helper,cache,range,0));

        boolean secondEnabled=this.secondEnabled;
        CycleHeatmapView secondView=this.secondView;
        secondView.post(new HeatmapRefresher(secondEnabled,secondView,habitId,helper,cache,range,1));
        boolean thirdEnabled=this.thirdEnabled;
        CycleHeatmapView thirdView=this.thirdView;
        thirdView.post(new HeatmapRefresher(thirdEnabled,thirdView,habitId,helper,cache,range,2));
    }
}
