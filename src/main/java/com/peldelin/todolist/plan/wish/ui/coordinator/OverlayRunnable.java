/*
 * Runs overlay work as a Runnable keyed by an action code. Code 0 marks the long press as fired
 * and then runs the view's onLongPress task; any other code moves the guide card.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator;

import android.view.View;

public final class OverlayRunnable implements Runnable
{
    /**
     * 0：标记已长按并执行回调；其他：引导卡片可见时更新其位置
     */
    public final int action;
    public final LongPressGuideOverlayView view;

    public OverlayRunnable(LongPressGuideOverlayView view, int action)
    {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run()
    {
        switch(action)
        {
            case 0:
            {
                LongPressGuideOverlayView view = this.view;
                // The flag is set before the callback runs, so anything reading longPressFired
                // during the callback already sees true.
                view.longPressFired = true;
                OverlayCallbackTask callback = view.onLongPress;
                // When onLongPress is unset, only the flag changes.
                if(callback != null)
                {
                    callback.invoke();
                }
                return;
            }
            default:
            {
                LongPressGuideOverlayView view = this.view;
                // A hidden or gone card is left where it is.
                if(view.guideCard.getVisibility() == View.VISIBLE)
                {
                    view.updateCardPosition();
                }
                return;
            }
        }
    }
}
