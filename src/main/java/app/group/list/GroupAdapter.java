/*
 * Adapter for group rows in one of two forms, fixed by which constructor runs. Built with a
 * GroupManagerActivity, mode is 1 and rows bind WishGroupEntity items into SimpleItemViewHolder,
 * with WishGroupClickListener on their icons. Built with only a DiffUtil.ItemCallback, mode is 0
 * and rows bind GroupEntity items into GroupViewHolder, with GroupActionClickListener on their
 * icons. setGroups stores the list and hands a copy to the base class's r, after which i reads
 * each row's item through q. Both forms inflate layout 2131558555 and look up the same three view
 * ids.
 */
package app.group.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity;
import com.peldelin.todolist.plan.wish.dranenix.ItemDiffCallback;
import com.peldelin.todolist.plan.wish.ui.activity.group.GroupManagerActivity;

import java.util.ArrayList;
import java.util.List;

import y0.I_2;
import androidx.recyclerview.widget.DiffUtil;
import y0.n0_2;

public final class GroupAdapter extends I_2 {
    /**
     * Either 0 or 1, set once by the constructor; every switch sends any value other than 0 to the
     * WishGroupEntity form.
     */
    public final int mode;
    /**
     * Used as the inflater context in k and by the click listeners; only the GroupManagerActivity
     * constructor assigns it.
     */
    public GroupManagerActivity activity;
    /**
     * Holds the last list passed to setGroups, exactly as given; the base class receives a
     * separate copy.
     */
    public List groups;

    public GroupAdapter(GroupManagerActivity activity) {
        // ItemDiffCallback is built with the value 8 as given and handed to the base class.
        super(new ItemDiffCallback(8));
        this.mode = 1;
        this.activity = activity;
    }

    public GroupAdapter(DiffUtil.ItemCallback diffConfig) {
        super(diffConfig);
        this.mode = 0;
    }

    public final void setGroups(List list) {
        switch (this.mode) {
            case 0: {
                this.groups = list;
                // A new ArrayList is passed on, so later changes to the caller's list do not alter
                // what the base class holds; a null list is passed on as null.
                super.r(list != null ? new ArrayList(list) : null);
                break;
            }
            default: {
                this.groups = list;
                super.r(list != null ? new ArrayList(list) : null);
            }
        }

    }

    @Override
    public final n0_2 k(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0: {
                // Inflate the layout
                View view = LayoutInflater.from(activity).inflate(
                        2131558555,
                        parent,
                        false
                );
                // Create the ViewHolder
                GroupViewHolder holder = new GroupViewHolder(view);

                // Find and assign views
                holder.groupName = (TextView) view.findViewById(R.id.tv_group_name);
                // The edit and delete ids become editButton and deleteButton, which i wires with
                // GroupActionClickListener modes 0 and 1.
                holder.editButton = (ImageView) view.findViewById(R.id.img_group_manage_edit);
                holder.deleteButton = (ImageView) view.findViewById(R.id.img_group_manage_delete);

                return holder;

            }
            default: {
                View itemView = LayoutInflater.from(activity)
                        .inflate(2131558555, parent, false);
                SimpleItemViewHolder holder = new SimpleItemViewHolder(itemView);

                holder.title = (TextView) itemView.findViewById(R.id.tv_group_name);
                // In this form the same two image ids are stored as icon and badge, which i wires
                // with WishGroupClickListener modes 0 and 1.
                holder.icon = (ImageView) itemView.findViewById(R.id.img_group_manage_edit);
                holder.badge = (ImageView)itemView.findViewById(R.id.img_group_manage_delete);
                return holder;
            }
        }
    }

    @Override
    public final void i(n0_2 holder, int position) {
        switch (this.mode) {
            case 0: {
                GroupViewHolder groupHolder = (GroupViewHolder) holder;
                // Both buttons are made visible on every bind, so a recycled row shows them
                // regardless of its earlier state.
                groupHolder.deleteButton.setVisibility(View.VISIBLE);
                groupHolder.editButton.setVisibility(View.VISIBLE);

                // The cast relies on mode 0 rows holding GroupEntity items.
                GroupEntity group = (GroupEntity) q(position);
                groupHolder.groupName.setText(group.getGroup_name());

                // New listeners are attached on each bind, and each keeps the holder rather than a
                // position, so the group is looked up again at tap time.
                groupHolder.editButton.setOnClickListener(
                        new GroupActionClickListener(this, holder, 0)
                );

                groupHolder.deleteButton.setOnClickListener(
                        new GroupActionClickListener(this, holder, 1)
                );

                return;

            }
            default: {
                // Cast to SimpleItemViewHolder
                SimpleItemViewHolder typedHolder = (SimpleItemViewHolder)holder;

                // Get data at position
                WishGroupEntity data = (WishGroupEntity)this.q(position);

                // Set visibility of views
                typedHolder.badge.setVisibility(View.VISIBLE);
                typedHolder.icon.setVisibility(View.VISIBLE);

                // Set title text
                String title = data.getGroup_name();
                typedHolder.title.setText(title);

                // Set click listeners
                typedHolder.icon.setOnClickListener(
                        new WishGroupClickListener(this, holder, 0)
                );

                // badge gets mode 1 and icon gets mode 0, matching the pairing of the delete and
                // edit buttons in mode 0.
                typedHolder.badge.setOnClickListener(
                        new WishGroupClickListener(this, holder, 1)
                );
            }
        }

    }
}
