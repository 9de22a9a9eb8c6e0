/*
 * Draws two equal-width labels over a rounded pill that sits behind the chosen one, and keeps the
 * pill's position, its colour and the label colours in step with isBadHabit. isBadHabit is written
 * only in setIsBadHabit. That method recolours at once but moves the pill only once ready is true,
 * because the pill's offset is computed from the row's measured width. selectOption adds a
 * no-change check and the listener call on top of setIsBadHabit.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.R;

import app.habits.ui.BooleanCallback;
import app.habits.ui.CapsuleLayoutRunnable;
import app.habits.ui.HabitTypeClickListener;

/**
 * Two-option capsule of the habit editor: good habit (coins earned) or bad habit (coins
 * forfeited). A pill slides under the chosen half; a tap (HabitTypeClickListener) calls
 * {@link #selectOption} and tells {@link #listener}.
 */
public class HabitTypeCapsuleView extends FrameLayout {

    public static final int DEFAULT_FLAGS = 0;

    public final View pillView;
    public final LinearLayout optionRow;
    public boolean ready;
    public BooleanCallback listener;
    private final TextView goodOption;
    private final TextView badOption;
    /**
     * Starts false, which means a good habit.
     */
    private boolean isBadHabit;

    public HabitTypeCapsuleView(Context context) {
        this(context, null);
    }

    public HabitTypeCapsuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pillView = new View(context);
        // Added before optionRow, so the FrameLayout draws it beneath the labels; its width starts
        // at 0.
        addView(pillView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        optionRow = new LinearLayout(context);
        optionRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(optionRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        goodOption = option(R.string.editor_habit_good);
        badOption = option(R.string.editor_habit_bad);
        goodOption.setOnClickListener(new HabitTypeClickListener(this, 0));
        badOption.setOnClickListener(new HabitTypeClickListener(this, 1));
        post(new CapsuleLayoutRunnable(this, 0));
    }

    private TextView option(int label) {
        TextView text = new TextView(getContext());
        text.setText(label);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 16, 0, 16);
        // Zero width with weight 1 splits the row evenly, which is what lets layoutPill use half
        // the row width as the offset of the bad half.
        optionRow.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return text;
    }

    public void setListener(BooleanCallback listener) {
        this.listener = listener;
    }

    /** Shows the type without telling the listener. */
    public void setIsBadHabit(boolean bad) {
        isBadHabit = bad;
        // Before layout, optionRow.getWidth() is 0, which would leave a bad-habit pill at the good
        // half, so the move waits until ready.
        if (ready) {
            layoutPill();
        }
        updatePillBackground();
        updateTextColors();
    }

    public boolean isBadHabit() {
        return isBadHabit;
    }

    public void selectOption(boolean bad) {
        // Tapping the half already chosen changes nothing and the listener is not told.
        if (bad == isBadHabit) {
            return;
        }
        setIsBadHabit(bad);
        if (listener != null) {
            listener.onToggled(bad);
        }
    }

    public void layoutPill() {
        // Example: a 600 px wide row puts the pill at 300 px for a bad habit and at 0 for a good
        // one.
        pillView.setTranslationX(isBadHabit ? optionRow.getWidth() / 2f : 0f);
    }

    public void updatePillBackground() {
        GradientDrawable pill = new GradientDrawable();
        // A radius far above half the pill's height rounds both ends fully.
        pill.setCornerRadius(999f);
        // Red for a bad habit, the editor's blue for a good one.
        pill.setColor(isBadHabit ? 0xFFDB647D : 0xFF7BA3F4);
        pillView.setBackground(pill);
    }

    public void updateTextColors() {
        // The chosen label is white over the pill and the other is grey.
        goodOption.setTextColor(isBadHabit ? Color.rgb(0x8E, 0x8E, 0x93) : Color.WHITE);
        badOption.setTextColor(isBadHabit ? Color.WHITE : Color.rgb(0x8E, 0x8E, 0x93));
    }

    /** Re-places the pill after a later layout pass (CapsuleLayoutRunnable of any type but 0). */
    public static void onLayoutPosted(HabitTypeCapsuleView view) {
        view.layoutPill();
        view.updateTextColors();
    }
}
