/*
 * Long-press listener that closes the helper's popup.
 */
package app.habititem.support;

import android.view.View;

import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper;

/** 长按时关闭弹窗 */
public final class HabitItemLongClickListener implements View.OnLongClickListener {
    public final HabitItemHelper helper;

    public HabitItemLongClickListener(HabitItemHelper helper) {
        this.helper = helper;
    }
    @Override
    public boolean onLongClick(View view) {
        helper.closePopup();
        // Returning true marks the long click as handled, so the view does not also run its click
        // on release.
        return true;
    }
}
