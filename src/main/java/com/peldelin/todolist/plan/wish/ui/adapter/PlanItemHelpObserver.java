/*
 * Shows the first-run tutorial overlay for the step number received from the adapter's
 * helpStepData, anchored on the itemLayout of adapter.lastStyleOneHolder. Steps 1, 2 and 3 each
 * build an h_2 bean with their own title and message and the same look settings. The bean is added
 * to an e_2 overlay built on the adapter's context as an Activity, with a TutorialDismissListener
 * carrying this observer and the step. Other step numbers or a missing anchor show nothing, and
 * any exception is ignored.
 */
package com.peldelin.todolist.plan.wish.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;

import androidx.constraintlayout.widget.ConstraintLayout;

import b.q.p;

import c.f.a.d_2;
import c.f.a.e_2;
import c.f.a.h_2;

import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.event.AppEventHub;
import com.peldelin.todolist.plan.wish.widget.tutorial.TutorialDismissListener;

import java.util.Collections;

public class PlanItemHelpObserver implements p {
    /**
     * Adapter whose anchor row, context and animation views each step uses.
     */
    public final HabitsListAdapter adapter;

    public PlanItemHelpObserver(HabitsListAdapter habitsListAdapter) {
        this.adapter = habitsListAdapter;
    }

    @Override
    public void a(Object obj) {
        Integer num = (Integer) obj;
        try {
            // Without an anchor row no step is shown.
            if (adapter.lastStyleOneHolder != null) {
                d_2 mtoverlaybean = null;

                // Step 1 also passes Boolean.TRUE to AppEventHub.instance.tutorialShowingEvent
                // before building its overlay.
                if (num.intValue() == 1) {
                    AppEventHub.instance.tutorialShowingEvent.l(Boolean.TRUE);
                    ConstraintLayout layout = this.adapter.lastStyleOneHolder.binding.itemLayout;
                    String title = HabitsApplication.context.getResources().getString(2131886469);
                    String message = HabitsApplication.context.getResources().getString(2131886470);
                    // The look settings below are the same in all three steps; only the title and
                    // message resources differ.
                    mtoverlaybean = new h_2(layout, title, message);
                    mtoverlaybean.j = 2131099717;
                    mtoverlaybean.f(0.9F);
                    mtoverlaybean.k = 2131099963;
                    mtoverlaybean.h(20);
                    mtoverlaybean.m = 2131099963;
                    mtoverlaybean.c(12);
                    mtoverlaybean.n = 2131099963;
                    mtoverlaybean.b(0.8F);
                    mtoverlaybean.m = 2131099963;
                    mtoverlaybean.n = 2131099963;
                    mtoverlaybean.g(Typeface.SANS_SERIF);
                    mtoverlaybean.x = true;
                    mtoverlaybean.y = false;
                    mtoverlaybean.z = true;
                    mtoverlaybean.A = true;
                    mtoverlaybean.e = 60;
                } else if (num.intValue() == 2) {
                    // Step 2 first hides the anchor row's animation layer (8 is View.GONE) and
                    // calls recordAnimation.c(), the same reset used when a row is bound.
                    this.adapter.lastStyleOneHolder.binding.animationLayer.setVisibility(8);
                    this.adapter.lastStyleOneHolder.binding.recordAnimation.c();
                    ConstraintLayout layout = this.adapter.lastStyleOneHolder.binding.itemLayout;
                    String title = HabitsApplication.context.getResources().getString(2131886474);
                    String message = HabitsApplication.context.getResources().getString(2131886472);
                    mtoverlaybean = new h_2(layout, title, message);
                    mtoverlaybean.j = 2131099717;
                    mtoverlaybean.f(0.9F);
                    mtoverlaybean.k = 2131099963;
                    mtoverlaybean.h(20);
                    mtoverlaybean.m = 2131099963;
                    mtoverlaybean.c(12);
                    mtoverlaybean.n = 2131099963;
                    mtoverlaybean.b(0.8F);
                    mtoverlaybean.m = 2131099963;
                    mtoverlaybean.n = 2131099963;
                    mtoverlaybean.g(Typeface.SANS_SERIF);
                    mtoverlaybean.x = true;
                    mtoverlaybean.y = false;
                    mtoverlaybean.z = true;
                    mtoverlaybean.A = true;
                    mtoverlaybean.e = 60;
                } else if (num.intValue() == 3) {
                    // Step 3 builds its overlay with no extra reset.
                    ConstraintLayout layout = this.adapter.lastStyleOneHolder.binding.itemLayout;
                    String title = HabitsApplication.context.getResources().getString(2131886473);
                    String message = HabitsApplication.context.getResources().getString(2131886471);
                    mtoverlaybean = new h_2(layout, title, message);
                    mtoverlaybean.j = 2131099717;
                    mtoverlaybean.f(0.9F);
                    mtoverlaybean.k = 2131099963;
                    mtoverlaybean.h(20);
                    mtoverlaybean.m = 2131099963;
                    mtoverlaybean.c(12);
                    mtoverlaybean.n = 2131099963;
                    mtoverlaybean.b(0.8F);
                    mtoverlaybean.m = 2131099963;
                    mtoverlaybean.n = 2131099963;
                    mtoverlaybean.g(Typeface.SANS_SERIF);
                    mtoverlaybean.x = true;
                    mtoverlaybean.y = false;
                    mtoverlaybean.z = true;
                    mtoverlaybean.A = true;
                    mtoverlaybean.e = 60;
                }
                // mtoverlaybean stays null for step numbers other than 1 to 3, so nothing is shown
                // for them.
                if (mtoverlaybean != null) {
                    // The adapter's context is cast to Activity here; a ClassCastException lands
                    // in the outer catch.
                    e_2 overlay = new e_2((Activity) this.adapter.context);
                    d_2[] beans = {mtoverlaybean};
                    Collections.addAll(overlay.c_4, beans);
                    // TutorialDismissListener receives this observer and the current step number.
                    overlay.e = new TutorialDismissListener(this, num);
                    overlay.b();
                }
            }
        } catch (Exception e) {
        }
    }
}
