/*
 * Shows DelayTaskItem rows in a RecyclerView. onCreateViewHolder inflates item_delay_task, and
 * Holder finds its name text and check box once. onBindViewHolder writes the item's habit content
 * and its checked flag into them. Ticking the box writes straight back into the shown item, so the
 * list handed in holds the user's choices.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.todolist.plan.wish.R;

import java.util.List;

import model.DelayTaskItem;

/** Rows of the delay dialog: the habit's name and a box that ticks the item. A null list shows nothing. */
public class DelayTaskAdapter extends RecyclerView.Adapter<DelayTaskAdapter.Holder> {
    public final Context context;
    public final List<DelayTaskItem> items;

    public DelayTaskAdapter(Context context, List<DelayTaskItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_delay_task, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DelayTaskItem item = items.get(position);
        holder.name.setText(item.habit.getContent());
        // The old listener is cleared first because a recycled holder still carries the previous
        // item's listener. Without this, setChecked would write this item's state into that
        // earlier item.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(item.checked);
        holder.check.setOnCheckedChangeListener((button, checked) -> item.checked = checked);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final CheckBox check;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.delay_task_name);
            check = view.findViewById(R.id.delay_task_check);
        }
    }
}
