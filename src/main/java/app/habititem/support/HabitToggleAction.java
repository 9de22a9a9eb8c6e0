/*
 * Three-argument click callback that toggles a habit record through the helper when the wrapped
 * entity holds a habit, and dismisses the helper otherwise. Either way it logs and returns
 * UnitSingleton.INSTANCE as its result.
 */
package app.habititem.support;

import android.util.Log;

import app.coroutine.UnitSingleton;
import app.function.TriFunction;

import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity;
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper;

/**
 * 点击回调：有习惯实体时更新记录，否则关闭弹窗。
 */
public final class HabitToggleAction implements TriFunction {
    public final int mode;
    public final HabitWithRecordEntity entity ;
    public final HabitItemHelper helper;

    @Override
    public final  Object invoke(Object p1, Object p2, Object p3) {
        // The mode 0 case and the default case run the same steps, so every mode gives the same
        // result.
        switch (mode){
            case 0: {
                final HabitWithRecordEntity tempEntity=entity;
                final HabitItemHelper tempHelper=helper;
                // Arguments arrive untyped: p1 must be a Long id, p2 an Integer cycle and p3 a
                // Boolean previous checked state. Any other type fails the cast, and null fails
                // the unboxing.
                final long id=(Long) p1;
                final int cycle=(Integer) p2;
                final boolean prevChecked=(Boolean) p3;
                HabitsEntity habit;

                // The assignment inside the condition fetches the habit once. A null entity or a
                // null habit both lead to dismiss instead of a toggle.
                if (tempEntity != null && (habit = tempEntity.getHabitsEntity()) != null) {
                    final HabitsEntity habitEntity=habit;
                    tempHelper.toggleRecord(habitEntity, id, cycle, prevChecked);
                } else {
                    tempHelper.dismiss();
                }
                Log.d("HabitItemHelper", "onClick finish all");
                return UnitSingleton.INSTANCE;

            }
            default:{
                final HabitWithRecordEntity tempEntity=entity;
                final HabitItemHelper tempHelper=helper;
                final long id=(Long) p1;
                final int cycle=(Integer) p2;
                final boolean prevChecked=(Boolean) p3;
                HabitsEntity habit;

                if (tempEntity != null && (habit = tempEntity.getHabitsEntity()) != null) {
                    final HabitsEntity habitEntity=habit;
                    tempHelper.toggleRecord(habitEntity, id, cycle, prevChecked);
                } else {
                    tempHelper.dismiss();
                }
                Log.d("HabitItemHelper", "onClick finish all");
                return UnitSingleton.INSTANCE;

            }
        }

    }

    public HabitToggleAction(HabitWithRecordEntity theEntity, HabitItemHelper theHelper,int mode) {
        this.mode=mode;
        entity = theEntity;
        helper = theHelper;
    }
}
