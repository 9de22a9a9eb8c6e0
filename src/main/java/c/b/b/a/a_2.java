package c.b.b.a;

import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;

/** String building under its short names: v = a count then a suffix, y = a habit's check-ins per unit then a suffix. */
public final class a_2 {
    private a_2() {
    }

    public static String v(int value, String suffix) {
        return value + suffix;
    }

    public static String y(HabitsEntity entity, StringBuilder builder, String suffix) {
        builder.append(entity.getRecord_count_in_unit_time());
        builder.append(suffix);
        return builder.toString();
    }
}
