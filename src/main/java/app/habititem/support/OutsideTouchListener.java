/*
 * Touch listener that closes the helper's popup when a finger lifts outside every visible child of
 * the container.
 */
package app.habititem.support;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper;

/**
 * 抬起手指时若不在容器的任何可见子视图上，则关闭弹窗。
 */
public final class OutsideTouchListener implements View.OnTouchListener{
    public final HabitItemHelper helper;
    public final ViewGroup container;
    public OutsideTouchListener(HabitItemHelper helper,ViewGroup container) {
        this.helper=helper;
        this.container=container;
    }
    @Override
    public boolean onTouch(View view, MotionEvent e) {
        // Only ACTION_UP is examined; down and move events return false so other handling
        // continues.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            HabitItemHelper helper=this.helper;
            ViewGroup container=this.container;
            int count=container.getChildCount();
            for(int i=0;i<count;++i){
                View child=container.getChildAt(i);
                // Edges are inclusive and compared with the event coordinates as given, e.g. a
                // child spanning 0 to 100 horizontally still catches x = 100.
                if(child.getVisibility()==View.VISIBLE&&
                        e.getX()>=child.getLeft()&&
                        e.getX()<=child.getRight()&&
                        e.getY()>=child.getTop()&&
                        e.getY()<=child.getBottom()) {
                    // A hit leaves the popup open and does not consume the event.
                    return false;
                }
            }
            helper.closePopup();
            return true;
        }
        return false;
    }


}
