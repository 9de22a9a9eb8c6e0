/*
 * Shows a title over a horizontally scrolling row of chips built from groups, marking the chip
 * whose id equals selectedId, followed by a final add chip. Chips are created only in
 * rebuildOptions, which discards and recreates all of them. setOptions and setCurrentId only store
 * values, so the row shows them after the next refresh or setSelectedId.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.R;

import java.util.ArrayList;
import java.util.List;

import app.click.ClickDispatcher;
import app.click.ClickRouter;
import app.habits.ui.GroupItem;
import app.habits.ui.ProgressCallback;

/**
 * Group row of the habit editor: a title, one chip per group (ClickDispatcher kind 2 selects it and
 * sends its id to {@link #listener}.onProgress) and a last chip asking for a new group
 * (ClickRouter kind 9).
 */
public class GroupSelectorView extends LinearLayout {

    public ProgressCallback listener;
    /**
     * -1 matches no chip unless a group carries id -1, so a fresh view shows no group chosen.
     */
    public long selectedId = -1L;
    public List<GroupItem> groups = new ArrayList<>();
    private final LinearLayout row;

    public GroupSelectorView(Context context, String title) {
        super(context);
        setOrientation(VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        scroll.addView(row);
        addView(scroll);
        // Runs with the empty list, so a new view shows only the title and the add chip.
        rebuildOptions();
    }

    public void setListener(ProgressCallback listener) {
        this.listener = listener;
    }

    public List<GroupItem> getOptions() {
        return groups;
    }

    public void setOptions(List<GroupItem> items) {
        // Copies the items, so later changes to the caller's list do not reach the chips.
        groups = new ArrayList<>(items);
    }

    public long getCurrentId() {
        return selectedId;
    }

    public void setCurrentId(long id) {
        selectedId = id;
    }

    public void setSelectedId(long id) {
        selectedId = id;
        rebuildOptions();
    }

    public void refresh() {
        rebuildOptions();
    }

    public void rebuildOptions() {
        // Removing every chip first keeps repeated rebuilds from stacking rows, and because the
        // add chip is appended after the loop it always ends the row.
        row.removeAllViews();
        for (GroupItem group : groups) {
            // Example: with group ids 3 and 5 and selectedId 5, only the second chip gets the
            // selected background.
            TextView chip = chip(group.getName(), group.getId() == selectedId);
            chip.setOnClickListener(new ClickDispatcher(group, 2, this));
        }
        chip(getContext().getString(R.string.editor_group_add), false).setOnClickListener(new ClickRouter(9, this));
    }

    private TextView chip(String label, boolean selected) {
        TextView chip = new TextView(getContext());
        chip.setText(label);
        chip.setSelected(selected);
        chip.setPadding(16, 8, 16, 8);
        chip.setBackgroundResource(selected ? R.drawable.wish_chip_selected_bg : R.drawable.wish_chip_bg);
        row.addView(chip);
        return chip;
    }
}
