/*
 * Runnable that calls fullScroll(FOCUS_DOWN) on the given ScrollView; HelpActivity posts it after
 * setting its HTML.
 */
package com.peldelin.todolist.plan.wish.ui.activity;

import android.view.View;
import android.widget.ScrollView;

public final class ScrollToEndTask implements Runnable {

    private final ScrollView scrollView;

    public ScrollToEndTask(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
