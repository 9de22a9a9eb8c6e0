/*
 * Fills a table indexed by Source ordinal with case numbers NORMAL_CHECK_IN 1, WIDGET 2,
 * TIMER_CHECK_IN 3 and BACKFILL 4; any other constant keeps 0. Each write is wrapped in its own
 * catch of NoSuchFieldError, so a constant that no longer exists leaves its slot at 0 and does not
 * break class initialisation.
 */
package app.dratevik.event;

import com.peldelin.todolist.plan.wish.data.entity.HabitRecordCoreHelper$Source;

// HabitRecordCoreHelper$Source 各取值到 switch 分支序号的映射表
public abstract class HabitRecordSourceMap {
    public static final int[] $SwitchMap$com$habits$todolist$plan$wish$data$entity$HabitRecordCoreHelper$Source;

    static {
        // The array is sized from the live values() count, so it always has one slot per current
        // constant.
        int[] map = new int[HabitRecordCoreHelper$Source.values().length];
        try {
            map[HabitRecordCoreHelper$Source.NORMAL_CHECK_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[HabitRecordCoreHelper$Source.WIDGET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[HabitRecordCoreHelper$Source.TIMER_CHECK_IN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[HabitRecordCoreHelper$Source.BACKFILL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$habits$todolist$plan$wish$data$entity$HabitRecordCoreHelper$Source = map;
    }
}
