/*
 * Wraps a scroll view holding a horizontal chip row and lays a hint text over the right edge of
 * the frame. updateHintVisibility decides from the row width, the scroll offset and the viewport
 * width whether any chips still lie to the right. Callers add chips through addChip.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.R;

import app.habits.ui.ChipAwareScrollView;
import app.habits.ui.ChipScrollRunnable;
import app.habits.ui.LayoutChangeListener;

/**
 * A horizontally scrolling chip row with a "more" hint at its right edge that shows while chips
 * lie beyond the visible width (ChipAwareScrollView and LayoutChangeListener kind 0 keep it current).
 */
public class HorizontalChipScrollView extends FrameLayout {

    public static final int DEFAULT_FLAGS = 0;

    public final HorizontalScrollView scroll;
    public final LinearLayout chipRow;
    public final TextView moreHint;

    public HorizontalChipScrollView(Context context) {
        this(context, null);
    }

    public HorizontalChipScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroll = new ChipAwareScrollView(context, this);
        // No scrollbar is drawn, so the hint is the only sign of hidden chips.
        scroll.setHorizontalScrollBarEnabled(false);
        chipRow = new LinearLayout(context);
        chipRow.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(chipRow);
        addView(scroll);
        moreHint = new TextView(context);
        moreHint.setText(R.string.editor_more_hint);
        // Added after the scroll view, so it draws on top of the chips at the right end.
        addView(moreHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL));
        chipRow.addOnLayoutChangeListener(new LayoutChangeListener(0, this));
        post(new ChipScrollRunnable(this, 0));
    }

    public void addChip(View chip) {
        chipRow.addView(chip);
    }

    public void updateHintVisibility() {
        // Example: with a 900 px row and a 400 px viewport, scrollX 0 gives 900 > 400 and shows
        // the hint. Scrolled to 500, 400 is not greater than 400, so the hint hides. Before layout
        // all widths are 0 and the hint is hidden.
        boolean more = chipRow.getWidth() - scroll.getScrollX() > scroll.getWidth();
        moreHint.setVisibility(more ? View.VISIBLE : View.GONE);
    }
}
