package predraw;

import android.view.View;

import app.calendar.CalendarEvent;
import app.habits.dao.MultiCallback;

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoActivity;
import com.peldelin.todolist.plan.wish.ui.adapter.NoticeTimeListAdapter;

import java.util.ArrayList;

import recycler.HabitViewHolder;

/**
 * A reminder time of the habit editor's list was tapped (kind 3): it is taken off the habit's
 * reminder times, and the list shows the rest.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final NoticeTimeListAdapter adapter;
    public final HabitViewHolder holder;
    public final int kind;

    public ItemClickListener(NoticeTimeListAdapter adapter, HabitViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MultiCallback callback = adapter.callback;
        int position = holder.getBindingAdapterPosition();
        if (callback == null || position < 0) {
            return;
        }
        VelleNoActivity activity = (VelleNoActivity) callback.target;
        ArrayList<CalendarEvent> times = activity.viewModel.getCalendarTimesList().d();
        if (times != null && position < times.size()) {
            times.remove(position);
            activity.viewModel.getCalendarTimesList().k(times);
        }
    }
}
