/*
 * No-argument function over the helper. Mode 0 returns the popup view's visible area in global
 * coordinates, or null when the popup is missing or not visible. Any other mode dismisses the
 * helper and returns the Unit singleton.
 */
package app.habititem.support;

import android.graphics.Rect;
import android.view.View;

import app.coroutine.UnitSingleton;

import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper;

import kotlin.jvm.functions.Function0;

/**
 * mode 0：返回弹窗视图的可见区域（不可见时为 null）；
 * 其他：关闭弹窗。
 */
public final class ItemRectAction implements Function0 {
    public final int mode;
    public final HabitItemHelper helper;

    @Override
    public final Object invoke() {
       switch (mode){
            case 0: {
                Rect tmp = new Rect();
                View view = helper.getPopupView();
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    View v = helper.getPopupView();
                    if (v != null) {
                        v.getGlobalVisibleRect(tmp);
                    }

                } else {
                    // A hidden popup is signalled by null rather than an empty Rect, so callers
                    // must check the result before reading coordinates.
                    tmp = null;
                }
                return tmp;
            }
            default:{
                helper.dismiss();
                return UnitSingleton.INSTANCE;
            }
        }
    }

    public ItemRectAction(HabitItemHelper helper,int mode) {
        this.mode=mode;
        this.helper = helper;
    }
}
