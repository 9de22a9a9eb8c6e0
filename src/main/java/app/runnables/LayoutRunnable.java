package app.runnables;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishActivity;

import popup.TooltipHolder;

/**
 * Work posted until a view has been laid out; kind picks the job. Kind 22: the wish editor's header is
 * laid out, so the coin-type tip is shown under it (one tip at a time, kept in TooltipHolder; the
 * header's click and the editor's closing dismiss it).
 */
public final class LayoutRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public LayoutRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (kind == 22) {
            EditWishActivity activity = (EditWishActivity) owner;
            if (activity.isFinishing() || TooltipHolder.tooltipShowing) {
                return;
            }
            View anchor = activity.binding.headerLayout;
            TextView tip = new TextView(activity);
            tip.setText(R.string.edit_wish_coin_type_tip);
            tip.setPadding(24, 16, 24, 16);
            tip.setBackgroundColor(0xEE333333);
            tip.setTextColor(0xFFFFFFFF);
            PopupWindow popup = new PopupWindow(tip, -2, -2, false);
            popup.setOutsideTouchable(true);
            popup.showAsDropDown(anchor, 0, 0, Gravity.CENTER_HORIZONTAL);
            TooltipHolder.currentTooltip = popup;
            TooltipHolder.tooltipShowing = true;
            TooltipHolder.tooltipAnchor = anchor;
            TooltipHolder.tooltipContext = activity;
        }
    }
}
