/*
 * Builds a help screen at runtime. onCreate inflates the layout, then turns each of the twelve
 * question and answer resource pairs in helpItems into a card with a bold title above a body text,
 * stacked in a vertical LinearLayout inside a scroll view. All sizes are given in dp and converted
 * to pixels by dpToPx. An intent flag decides whether a deferred action that gets the scroll view
 * is posted, and the left image gets a click callback bound to this activity.
 */
package com.peldelin.todolist.plan.wish.feature.help;

import app.util.CallbackDispatcher;

import androidx.core.content.ContextCompat;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.ItemView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.f_2;
import com.peldelin.todolist.plan.wish.R;

import app.collections.CollectionUtils;

import app.adapter.ActivityHost;

import app.dratevik.DeferredUiAction;

import java.util.Iterator;
import java.util.List;

import app.help.HelpItem;

public final class HelpActivity extends ActivityHost implements ItemView {
    public static final int DEFAULT_INDEX;
    public LinearLayout container;
    public boolean scrollToEnd;

    /**
     * Twelve pairs of string resource ids, one per card: the first id fills the title and the
     * second fills the body text.
     */
    public final List helpItems = CollectionUtils.listOf(new HelpItem[]{
            new HelpItem(R.string.help_question_1, R.string.help_answer_1),
            new HelpItem(R.string.help_question_2, R.string.help_answer_2),
            new HelpItem(R.string.help_question_3, R.string.help_answer_3),
            new HelpItem(R.string.help_question_4, R.string.help_answer_4),
            new HelpItem(R.string.help_question_5, R.string.help_answer_5),
            new HelpItem(R.string.help_question_6, R.string.help_answer_6),
            new HelpItem(R.string.help_question_7, R.string.help_answer_7),
            new HelpItem(R.string.help_question_8, R.string.help_answer_8),
            new HelpItem(R.string.help_question_9, R.string.help_answer_9),
            new HelpItem(R.string.help_question_10, R.string.help_answer_10),
            new HelpItem(R.string.help_question_11, R.string.help_answer_11),
            new HelpItem(R.string.help_question_12, R.string.help_answer_12)
    });

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast. For example, 12dp at density 2.75
     * gives 33 + 0.5 = 33.5, truncated to 33.
     */
    public final int dpToPx(int dp) {
        return (int)((float)dp * this.getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    public final void bindView(View v, ActivityHost li) {
        c_2.G(li, v, null);
    }

    @Override
    public final View getView() {
        return this.findViewById(R.id.bottom_sheet);
    }

    @Override
    public final void setListener2(ActivityHost host) {
        c_2.x(this, host);
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_help);
        // The sheet is only passed to c_2.F when the layout contains it, so a layout without
        // bottom_sheet does not fail here.
        View sheetView = this.findViewById(R.id.bottom_sheet);
        if (sheetView != null) {
            c_2.F(this, sheetView, this, false);
        }

        // The extra key is read exactly as spelled; if the extra is missing the flag is false and
        // nothing is posted below.
        scrollToEnd = getIntent().getBooleanExtra("isScollToEnd", false);

        this.container = (LinearLayout) this.findViewById(R.id.containerl);
        final ScrollView scrollView = (ScrollView) this.findViewById(R.id.scrollViewContainer);
        ViewGroup containerView = this.container;
        if (containerView != null) {
            // Clears any existing children, so only the cards built below remain in the container.
            containerView.removeAllViews();
            Iterator iterator = helpItems.iterator();

            while(iterator.hasNext()) {
                HelpItem item = (HelpItem) iterator.next();
                LinearLayout card = new LinearLayout(this);
                card.setOrientation(LinearLayout.VERTICAL);
                card.setBackgroundResource(R.drawable.bg_help_card);
                card.setElevation((float)dpToPx(2));
                // The shadow colour setters exist only from API 28, so older devices keep their
                // default shadow colours.
                if (Build.VERSION.SDK_INT >= 28) {
                    card.setOutlineAmbientShadowColor(Color.parseColor("#08000000"));
                    card.setOutlineSpotShadowColor(Color.parseColor("#12000000"));
                }

                // padding: 20dp left and right, 16dp top and bottom
                final byte pl = 20, pt = 16, pr = 20, pb = 16;
                card.setPadding(dpToPx(pl), dpToPx(pt), dpToPx(pr), dpToPx(pb));
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so each card fills the width and
                // grows with its text.
                LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
                cardParams.bottomMargin = dpToPx(12);
                card.setLayoutParams(cardParams);

                // question title
                TextView titleView = new TextView(this);
                titleView.setIncludeFontPadding(false);
                titleView.setText(getString(item.titleResId));
                titleView.setTextColor(ContextCompat.getColor(this, R.color.app_text_navi));
                // The value is in sp, the default unit of setTextSize.
                titleView.setTextSize(15.0F);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setLineSpacing(0.0F, 1.15F);
                card.addView((View)titleView);

                // answer body
                TextView bodyView = new TextView(this);
                bodyView.setText(getString(item.bodyResId));
                bodyView.setTextColor(ContextCompat.getColor(this, R.color.app_color_bottom_txtcolor));
                bodyView.setTextSize(14.0F);
                // Adds 4dp, converted to pixels, between lines on top of the normal line height.
                bodyView.setLineSpacing((float)dpToPx(4), 1.0F);
                LinearLayout.LayoutParams bodyParams =
                        new LinearLayout.LayoutParams(-1, -2);
                bodyParams.topMargin = dpToPx(8);
                bodyView.setLayoutParams(bodyParams);
                card.addView(bodyView);

                containerView.addView(card);
            }
        }

        // Posting to the container runs the action later on the UI thread, after onCreate has
        // returned and the cards above are attached.
        if (scrollToEnd) {
            View target = container;
            if (target != null) {
                target.post(new DeferredUiAction(6, scrollView));
            }
        }

        // The left image gets a CallbackDispatcher bound to this activity, registered through
        // f_2.l.
        f_2.l(this.findViewById(R.id.leftImg), new CallbackDispatcher(26, this));
    }
}
