package com.peldelin.todolist.plan.wish.widget.tutorial;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.peldelin.todolist.plan.wish.event.AppEventHub;
import com.peldelin.todolist.plan.wish.ui.adapter.PlanItemHelpObserver;

/**
 * The older habit list's tutorial, when one step's overlay is dismissed: steps 1 and 2 go on to
 * the next step; after step 3, or when a step is cancelled, the tutorial is over.
 */
public class TutorialDismissListener implements TapTargetSequence.Listener {
    public final PlanItemHelpObserver observer;
    public final Integer step;

    public TutorialDismissListener(PlanItemHelpObserver observer, Integer step) {
        this.observer = observer;
        this.step = step;
    }

    @Override
    public void onSequenceFinish() {
        if (step != null && step < 3) {
            observer.adapter.helpStepData.j(step + 1);
        } else {
            AppEventHub.instance.tutorialShowingEvent.j(Boolean.FALSE);
        }
    }

    @Override
    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
    }

    @Override
    public void onSequenceCanceled(TapTarget lastTarget) {
        AppEventHub.instance.tutorialShowingEvent.j(Boolean.FALSE);
    }
}
