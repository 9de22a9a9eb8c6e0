package model;

import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;

/**
 * One row of the delay dialog: a habit, how many times its per-delay fine counts, and whether the
 * user ticked it to pay the fine.
 */
public class DelayTaskItem {
    public HabitsEntity habit;
    public float finishMultiple;
    public boolean checked;

    public DelayTaskItem(HabitsEntity habit, float finishMultiple, boolean checked) {
        this.habit = habit;
        this.finishMultiple = finishMultiple;
        this.checked = checked;
    }
}
