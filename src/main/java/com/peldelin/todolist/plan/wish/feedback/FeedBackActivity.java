/*
 * Sets up a feedback screen. onCreate inflates the layout and hands the content view to c_2.F
 * together with this activity. It then wires a window-insets listener on the feedback card, a back
 * button, a card background colour taken from the caller, and a card click handler that receives
 * the text field. The ItemView methods expose the same content view and delegate to c_2.
 */
package com.peldelin.todolist.plan.wish.feedback;

import androidx.core.view.ViewCompat;
import app.click.ActionHandler;
import app.click.ClickRouter;
import app.click.ClickDispatcher;

import app.view.ViewCache;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import app.ui.ItemView;

import com.bumptech.glide.c_2;
import com.peldelin.todolist.plan.wish.R;

import app.adapter.ActivityHost;

import java.util.WeakHashMap;

public final class FeedBackActivity extends ActivityHost implements ItemView {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void bindView(View v, ActivityHost li) {
        c_2.G(li, v, null);
    }

    @Override
    public final View getView() {
        return this.findViewById(R.id.ll_content);
    }

    @Override
    public final void setListener2(ActivityHost host) {
        c_2.x(this, host);
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feedback);
        c_2.F(this, this.findViewById(R.id.ll_content), this, false);
        EditText editText = (EditText)this.findViewById(R.id.etFeedback);
        CardView cardView = (CardView)this.findViewById(R.id.cvFeedBack);
        ActionHandler delegate = new ActionHandler(0);
        WeakHashMap viewMap = ViewCache.cache;
        ViewCompat.setOnApplyWindowInsetsListener(cardView, delegate);
        this.findViewById(R.id.btn_back).setOnClickListener(new ClickRouter(0, this));
        // A missing MAIN_COLOR extra yields 0, which as an ARGB colour is fully transparent.
        cardView.setCardBackgroundColor(this.getIntent().getIntExtra("MAIN_COLOR", 0));
        cardView.setOnClickListener(new ClickDispatcher(this, 0, editText));
    }
}
