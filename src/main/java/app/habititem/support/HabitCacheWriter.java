/*
 * Runnable that builds one habit's heatmap cache from stored inputs and puts it into the helper's
 * heatmapCache under habitId. All inputs are captured in final fields at construction, so the task
 * can run later on another thread.
 */
package app.habititem.support;

import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper;

import java.util.List;

/**
 * 计算热图缓存并写入 helper 的缓存
 */
public final class HabitCacheWriter implements Runnable{
    public final HabitItemHelper helper;
    public final long habitId;
    public final List records;
    public final int recordCount;
    public final Integer startDay;
    public final Integer endDay;
    public final Integer weekStart;
    public final int firstDayOfWeek;

    @Override
    public final void run() {
        helper.heatmapCache.put(habitId, HabitItemHelper.buildHeatmapCache(records,recordCount,startDay,endDay,weekStart,firstDayOfWeek));
    }

    public HabitCacheWriter(HabitItemHelper helper, long habitId, List records, int recordCount, Integer startDay, Integer endDay, Integer weekStart , int firstDayOfWeek) {

        this.helper = helper;
        this.habitId = habitId;
        // Keeps the caller's list reference, so any change made to that list before run executes
        // is seen by the build.
        this.records = records;
        this.recordCount = recordCount;
        this.startDay = startDay;
        this.endDay = endDay;
        this.weekStart = weekStart;
        this.firstDayOfWeek=firstDayOfWeek;
    }
}
