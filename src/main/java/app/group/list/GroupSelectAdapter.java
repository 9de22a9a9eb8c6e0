/*
 * Binds a selectable list of groups for VelleNoActivity and highlights the row whose group id
 * equals selectedGroupId. withAllGroup builds a list with a synthetic entry, id -1 and named from
 * a string resource, ahead of the given groups. Each bind picks the text colour and background by
 * comparing ids, records the matching position in selectedPosition, and attaches a
 * GroupSelectClickListener holding the adapter and holder. c reports the size of groups, so groups
 * has to be set before the list is laid out.
 */
package app.group.list;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.habits.dao.TypedHolder;
import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity;
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoActivity;

import java.util.ArrayList;
import java.util.List;

import H.d_2;
import H.i_2;
import predraw.GroupSelectClickListener;
import y0.O_2;
import y0.n0_2;

public final class GroupSelectAdapter extends O_2 {
    public ArrayList groups;
    /**
     * Compared with each row's group id; the value -1 matches the entry that withAllGroup puts
     * first.
     */
    public long selectedGroupId;
    public VelleNoActivity activity;
    /**
     * Set only when a matching row is bound, so it keeps the last matching position seen and is
     * not cleared when other rows bind as unselected.
     */
    public int selectedPosition;
    public TypedHolder dataSource;

    /**
     * For example, a list of two groups yields three entries, the -1 entry followed by both groups
     * in order, while a null list yields only the -1 entry.
     */
    public static ArrayList withAllGroup(List list) {
        ArrayList result = new ArrayList();

        // Create the entry with id -1
        GroupEntity allGroup = new GroupEntity();
        allGroup.setGroup_id(-1L);

        // Get its name from a string resource
        Resources resources = HabitsApplication.instance.getResources();
        String allGroupsText = resources.getString(2132017571);

        // Set group name
        allGroup.setGroup_name(allGroupsText);

        // Add it first
        result.add(allGroup);

        // Add all other groups if list is not null
        if (list != null) {
            result.addAll(list);
        }

        return result;
    }

    @Override
    public final int c() {
        return this.groups.size();
    }

    @Override
    public final void i(n0_2 holder, int position) {
        GroupSelectViewHolder selectHolder = (GroupSelectViewHolder) holder;

        // Ids are compared as longs, so a selectedGroupId of -1 highlights the entry from
        // withAllGroup.
        if (this.selectedGroupId == ((GroupEntity) this.groups.get(position)).getGroup_id()) {
            int textColor = i_2.c(this.activity, 2131099900);
            selectHolder.groupName.setTextColor(textColor);

            Drawable background = d_2.b(this.activity, 2131230884);
            selectHolder.background.setBackground(background);

            // Recorded here during binding, so it reflects only rows that have actually been
            // bound.
            this.selectedPosition = position;
        } else {
            int textColor = i_2.c(this.activity, 2131099901);
            selectHolder.groupName.setTextColor(textColor);

            Drawable background = d_2.b(this.activity, 2131230883);
            selectHolder.background.setBackground(background);
        }

        // A new listener is created on every bind, holding this adapter and the holder, with the
        // value 2 passed as given.
        GroupSelectClickListener clickListener = new GroupSelectClickListener(this, holder, 2);
        holder.a_3.setOnClickListener(clickListener);

        String groupName = ((GroupEntity) this.groups.get(position)).getGroup_name();
        selectHolder.groupName.setText(groupName);
    }

    @Override
    public final n0_2 k(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity)
                .inflate(2131558556, parent, false);

        GroupSelectViewHolder holder = new GroupSelectViewHolder(view);
        holder.groupName = (TextView) view.findViewById(R.id.tv_group_select);
        holder.background = view.findViewById(R.id.ll_select_group);

        return holder;
    }
}
