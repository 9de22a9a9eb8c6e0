/*
 * Holds one day cell of a week row. It keeps the owning adapter, sets a PlaceholderBuilder built
 * with code 7 and this holder as the click listener, and looks up the day text view.
 */
package app.group.list;

import android.view.View;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.ui.adapter.DayInWeekItemAdapter;

import app.ui.anim.PlaceholderBuilder;
import y0.n0_2;

public final class DayInWeekViewHolder extends n0_2 {
    public final DayInWeekItemAdapter adapter;
    public final TextView dayText;

    public DayInWeekViewHolder(DayInWeekItemAdapter dayInWeekItemAdapter, View view) {
        super(view);
        this.adapter = dayInWeekItemAdapter;
        view.setOnClickListener(new PlaceholderBuilder(7, this));
        this.dayText = (TextView) view.findViewById(2131362470);
    }
}
