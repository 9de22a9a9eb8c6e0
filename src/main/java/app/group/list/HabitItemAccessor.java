package app.group.list;

import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper;

/**
 * Gives access to a habit item's helper along with its index.
 */
public interface HabitItemAccessor {
    HabitItemHelper getHabitItem();

    int getIndex();

    /** The same helper, under the name the list screens read it by. */
    default HabitItemHelper getHabitItemHelper() {
        return getHabitItem();
    }
}
