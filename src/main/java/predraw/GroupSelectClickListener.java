package predraw;

import android.view.View;

import app.group.list.GroupSelectAdapter;

import com.peldelin.todolist.plan.wish.data.entity.GroupEntity;

import y0.n0_2;

/**
 * A row of the habit editor's group picker was tapped (kind 2): its group becomes the selected one,
 * in the list and in the editor's model.
 */
public final class GroupSelectClickListener implements View.OnClickListener {
    public final GroupSelectAdapter adapter;
    public final n0_2 holder;
    public final int kind;

    public GroupSelectClickListener(GroupSelectAdapter adapter, n0_2 holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int position = holder.b();
        // A row already removed from the list has no position.
        if (position < 0 || position >= adapter.groups.size()) {
            return;
        }
        long groupId = ((GroupEntity) adapter.groups.get(position)).getGroup_id();
        adapter.selectedGroupId = groupId;
        adapter.selectedPosition = position;
        adapter.activity.viewModel.groupId = groupId;
        adapter.notifyDataSetChanged();
    }
}
