package com.peldelin.todolist.plan.wish.databinding;

import android.view.View;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;

/** The older habit list's group header row (layout group_item), h being its root: shows the group's name. */
public class GroupItemBinding {
    public final View h;
    public final TextView tvGroupName;

    protected GroupItemBinding(View root) {
        h = root;
        tvGroupName = root.findViewById(R.id.plan_group_name);
    }

    public static GroupItemBinding bind(View root) {
        return new GroupItemBinding(root);
    }

    public void setHabit(HabitsEntity habit) {
        tvGroupName.setText(habit == null ? "" : habit.getGroup_name());
    }
}
