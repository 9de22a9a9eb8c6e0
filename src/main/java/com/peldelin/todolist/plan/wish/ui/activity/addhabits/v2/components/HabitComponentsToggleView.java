/*
 * Lays out four chips in a scrolling row above a description text box that shows only while the
 * description part is enabled. A tap changes no flag in this class. The chips hand their request
 * to the dispatch objects, and the shown state changes only when setDescriptionEnabled,
 * setRepeatUnit or setThemeColors stores a value and then calls refresh. refresh derives every
 * chip's selection and colours from descriptionEnabled, heatmapEnabled and repeatType.
 * setDescriptionText and refresh both run their changes with isUpdating set.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.R;

import app.habits.ui.ClickActionListener;
import app.habits.ui.ComponentsToggleListener;
import app.habits.ui.ToggleViewSelectionAction;
import app.util.CallbackDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import listeners.MultiTextWatcher;

/**
 * Optional parts of a habit card: the description card (with its text) and one heatmap (week,
 * month or year). The description chip runs CallbackDispatcher kind 8, the heatmap chips
 * ToggleViewSelectionAction kinds 0, 1 and 2; the editor stores the flags and calls
 * {@link #setDescriptionEnabled} and {@link #setRepeatUnit} back.
 */
public class HabitComponentsToggleView extends LinearLayout {

    public static final int DEFAULT_INDEX = 0;

    public ComponentsToggleListener listener;
    public boolean suppressCallbacks;
    /**
     * True only while setDescriptionText or refresh is running, and false at all other times.
     */
    public boolean isUpdating;
    /** "week", "month" or "year": the heatmap unit last shown. */
    public String repeatType = "week";
    /**
     * Stored by setOnDescriptionChanged; nothing in this class calls it.
     */
    public Function1<? super String, ?> textListener;
    public final HorizontalScrollView scrollView;

    private final TextView descriptionChip;
    private final TextView weekChip;
    private final TextView monthChip;
    private final TextView yearChip;
    private final EditText descriptionInput;
    private boolean descriptionEnabled;
    private boolean heatmapEnabled;
    /**
     * Background of a chosen chip, while lessColor is the background of an unchosen one;
     * setThemeColors replaces both.
     */
    private int normalColor = Color.rgb(0x7B, 0xA3, 0xF4);
    private int lessColor = Color.rgb(0xE4, 0xEC, 0xFD);

    public HabitComponentsToggleView(Context context) {
        this(context, null);
    }

    public HabitComponentsToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scrollView = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        scrollView.addView(row);
        addView(scrollView);
        descriptionChip = chip(row, R.string.editor_component_description);
        weekChip = chip(row, R.string.editor_component_week);
        monthChip = chip(row, R.string.editor_component_month);
        yearChip = chip(row, R.string.editor_component_year);
        descriptionInput = new EditText(context);
        descriptionInput.setId(R.id.editor_description_input);
        descriptionInput.setHint(R.string.editor_description_hint);
        // Hidden until setDescriptionEnabled(true), and hiding it again keeps whatever text it
        // holds.
        descriptionInput.setVisibility(View.GONE);
        addView(descriptionInput);
        descriptionInput.addTextChangedListener(new MultiTextWatcher(2, this));
        // Sends the opposite of the current flag without changing it, so the chip looks the same
        // until the editor calls setDescriptionEnabled back. Two taps before that send the same
        // value twice.
        descriptionChip.setOnClickListener(v -> new CallbackDispatcher(8, this).invoke(!descriptionEnabled));
        weekChip.setOnClickListener(new ClickActionListener(new ToggleViewSelectionAction(this, 0), 0));
        monthChip.setOnClickListener(new ClickActionListener(new ToggleViewSelectionAction(this, 1), 0));
        yearChip.setOnClickListener(new ClickActionListener(new ToggleViewSelectionAction(this, 2), 0));
        // Applies the starting state: no chip chosen, unchosen colours and the text box hidden.
        refresh();
    }

    private TextView chip(LinearLayout row, int label) {
        TextView chip = new TextView(getContext());
        chip.setText(label);
        chip.setPadding(16, 8, 16, 8);
        row.addView(chip);
        return chip;
    }

    public void setListener(ComponentsToggleListener listener) {
        this.listener = listener;
    }

    public void setOnDescriptionChanged(Function1<? super String, ?> listener) {
        textListener = listener;
    }

    public void setDescriptionText(String text) {
        // setText notifies the text watcher added in the constructor synchronously, so the watcher
        // runs while isUpdating is true.
        isUpdating = true;
        descriptionInput.setText(text);
        isUpdating = false;
    }

    public String getDescriptionText() {
        return descriptionInput.getText().toString();
    }

    public void setThemeColors(int normal, int less) {
        normalColor = normal;
        lessColor = less;
        // Recolours at once instead of waiting for the next state change.
        refresh();
    }

    public void setDescriptionEnabled(boolean enabled) {
        descriptionEnabled = enabled;
        refresh();
    }

    /** Shows [unit]'s heatmap chip as chosen when [enabled]; no chip is chosen otherwise. */
    public void setRepeatUnit(String unit, boolean enabled) {
        repeatType = unit;
        heatmapEnabled = enabled;
        refresh();
    }

    /**
     * repeatType can equal at most one of the three names, so at most one heatmap chip is chosen.
     * Example: setRepeatUnit("month", true) chooses only the month chip. setRepeatUnit("month",
     * false), or a unit such as "day", chooses none.
     */
    public void refresh() {
        isUpdating = true;
        mark(descriptionChip, descriptionEnabled);
        mark(weekChip, heatmapEnabled && "week".equals(repeatType));
        mark(monthChip, heatmapEnabled && "month".equals(repeatType));
        mark(yearChip, heatmapEnabled && "year".equals(repeatType));
        descriptionInput.setVisibility(descriptionEnabled ? View.VISIBLE : View.GONE);
        isUpdating = false;
    }

    private void mark(TextView chip, boolean on) {
        chip.setSelected(on);
        chip.setBackgroundColor(on ? normalColor : lessColor);
        // Text is white on the chosen colour and near-black on the lighter unchosen one.
        chip.setTextColor(on ? Color.WHITE : Color.rgb(0x1C, 0x1C, 0x1E));
    }
}
