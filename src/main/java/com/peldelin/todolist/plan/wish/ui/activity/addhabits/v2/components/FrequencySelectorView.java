/*
 * One chip per FreqType sits in a horizontal scroll row, followed by a field for the custom
 * cycle's length in days and a field for the count per unit. selectedType is the single source of
 * the chips' look and the fields' visibility. rebuildChips recreates every chip from it, each chip
 * carrying its type in its tag and in its ClickDispatcher, and then shows or hides both fields.
 * The parent editor registers through setListener and reads the values from the two getters.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.R;

import app.click.ClickDispatcher;

/**
 * Repeat unit of a habit: a row of chips, one per {@link FreqType}, the count per unit
 * ({@link #getTimesInput()}) and, for the custom unit, its length in days ({@link #getCycleInput()}).
 * A chip click goes through ClickDispatcher kind 1, which stores the type here and tells the editor.
 */
public class FrequencySelectorView extends LinearLayout {

    /** Repeat-unit codes as VelleNoViewModel.setRepeatUnit reads them. */
    public enum FreqType {
        /**
         * The id is the stored code and does not follow declaration order (EVERY_MONTH is 5,
         * CUSTOM 3), so persist or compare getId(), never ordinal().
         */
        SINGLE(0, R.string.editor_freq_once),
        EVERY_DAY(1, R.string.editor_freq_daily),
        EVERY_WEEK(2, R.string.editor_freq_weekly),
        EVERY_MONTH(5, R.string.editor_freq_monthly),
        EVERY_YEAR(6, R.string.editor_freq_yearly),
        CUSTOM(3, R.string.editor_freq_custom),
        UNLIMITED(4, R.string.editor_freq_unlimited);

        public final int id;
        public final int labelRes;

        FreqType(int id, int labelRes) {
            this.id = id;
            this.labelRes = labelRes;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * EVERY_DAY is the starting choice, so a new view shows the count field and hides the cycle
     * field.
     */
    public FreqType selectedType = FreqType.EVERY_DAY;
    public AddHabitComponent listener;
    /**
     * Only the chips are rebuilt on a change; the two fields are created once and keep their text.
     */
    private final LinearLayout chipRow;
    private final EditText timesInput;
    private final EditText cycleInput;

    public FrequencySelectorView(Context context) {
        this(context, null);
    }

    public FrequencySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        chipRow = new LinearLayout(context);
        chipRow.setOrientation(HORIZONTAL);
        scroll.addView(chipRow);
        addView(scroll);
        // The cycle field is added before the count field, so it sits above it, under the chips.
        cycleInput = numberField(context, R.id.editor_freq_cycle, R.string.editor_freq_cycle_hint);
        timesInput = numberField(context, R.id.editor_freq_times, R.string.editor_freq_times_hint);
        rebuildChips();
    }

    /**
     * Each field is added to this layout as it is made and gets a resource id, so findViewById on
     * the screen can reach it. TYPE_CLASS_NUMBER without the signed flag keeps a minus sign out.
     */
    private EditText numberField(Context context, int id, int hint) {
        EditText field = new EditText(context);
        field.setId(id);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setHint(hint);
        addView(field);
        return field;
    }

    public void setListener(AddHabitComponent listener) {
        this.listener = listener;
    }

    public AddHabitComponent getListener() {
        return listener;
    }

    public FreqType getSelectedType() {
        return selectedType;
    }

    /**
     * Every chip is rebuilt, so the highlight moves to the new type and the fields follow it.
     */
    public void setSelectedType(FreqType type) {
        selectedType = type;
        rebuildChips();
    }

    public EditText getTimesInput() {
        return timesInput;
    }

    public EditText getCycleInput() {
        return cycleInput;
    }

    public void setTimesValue(String value) {
        timesInput.setText(value);
    }

    public void setCycleValue(String value) {
        cycleInput.setText(value);
    }

    public void rebuildChips() {
        // All old chips are dropped first; without this each rebuild would add a second row of
        // seven chips.
        chipRow.removeAllViews();
        for (FreqType type : FreqType.values()) {
            TextView chip = new TextView(getContext());
            chip.setText(type.labelRes);
            chip.setTag(type);
            chip.setSelected(type == selectedType);
            chip.setPadding(16, 8, 16, 8);
            chip.setBackgroundResource(type == selectedType ? R.drawable.wish_chip_selected_bg : R.drawable.wish_chip_bg);
            // Kind 1 with the chip's own type lets one dispatcher class serve every chip.
            chip.setOnClickListener(new ClickDispatcher(this, 1, type));
            chipRow.addView(chip);
        }
        // No count for a one-time or unlimited habit; days only for the custom unit.
        timesInput.setVisibility(selectedType == FreqType.SINGLE || selectedType == FreqType.UNLIMITED ? View.GONE : View.VISIBLE);
        cycleInput.setVisibility(selectedType == FreqType.CUSTOM ? View.VISIBLE : View.GONE);
    }

    /** Shows the count and cycle fields that the selected type needs. */
    public void refreshState() {
        // Same visibility rule as rebuildChips, but the chips are left as they are. If
        // selectedType was assigned directly, the fields follow the new type while the highlight
        // stays on the old chip, until rebuildChips runs. For example, CUSTOM shows both fields,
        // and SINGLE hides both.
        timesInput.setVisibility(selectedType == FreqType.SINGLE || selectedType == FreqType.UNLIMITED ? View.GONE : View.VISIBLE);
        cycleInput.setVisibility(selectedType == FreqType.CUSTOM ? View.VISIBLE : View.GONE);
    }
}
