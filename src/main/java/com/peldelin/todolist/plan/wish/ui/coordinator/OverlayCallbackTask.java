/*
 * Wraps a guide session and an action code as a no-argument function for the overlay. Code 0 runs
 * the long-press callback that the coordinator holds for the session's domain. Any other code ends
 * that domain's guide through the coordinator. Both paths return Unit.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class OverlayCallbackTask implements Function0
{

    /**
     * 0：触发该领域登记的长按回调；其他：结束该领域的引导
     */
    public final int action;
    public final GuideSession state;

    public OverlayCallbackTask(GuideSession session, int action)
    {
        this.action = action;
        this.state = session;
    }

    @Override
    public final Object invoke()
    {
        Unit unit = Unit.INSTANCE;
        GuideSession session = this.state;
        switch(this.action)
        {
            case 0:
            {
                // A null result means no callback is held for that domain, and nothing runs.
                Function0 callback = LongPressGuideCoordinator.INSTANCE.firstItemLongPress(session.getDomain());
                if(callback != null)
                {
                    callback.invoke();
                }
                return unit;
            }
            default:
            {
                LongPressGuideCoordinator.INSTANCE.finishDomain(session.getDomain());
                return unit;
            }
        }
    }
}
