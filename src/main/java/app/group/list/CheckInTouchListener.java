/*
 * Touch handler with two behaviours, chosen by the mode given to the constructor. Mode 0 treats
 * the container as a ViewGroup. When a finger lifts outside every visible child, it calls
 * dismissGuide on the callback adapter and consumes the event. Any other mode times a press on a
 * HabitItemHelper. ACTION_DOWN records the time and raw position, ACTION_MOVE flags movement, and
 * ACTION_UP opens the callback holder's edit panel after a still press that lasts at least the
 * long-press duration. Dragging, or an already visible container, stops it.
 */
package app.group.list;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper;

import app.habititem.support.HabitItemViewHolder;

import y0.n0_2;

public final class CheckInTouchListener implements View.OnTouchListener {
    /**
     * target and callback are untyped and cast per mode, so passing the wrong kind for the chosen
     * mode throws ClassCastException on the first touch.
     */
    public final Object target;
    public final View container;
    public final int mode;
    public final Object callback;
    /**
     * Raw screen coordinates of the last ACTION_DOWN. They are the origin that the 10 px move
     * threshold is measured from.
     */
    private float downRawX;
    private float downRawY;

    public CheckInTouchListener(Object obj, View view, Object obj2, int i) {
        this.mode = i;
        this.target = obj;
        this.container = view;
        this.callback = obj2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0: {
                // A tap that lands on no visible child dismisses the guide
                if (motionEvent.getAction() == 1) {
                    ViewGroup viewGroup = (ViewGroup) this.container;
                    int childCount = viewGroup.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = viewGroup.getChildAt(i);
                        // Bounds are inclusive, and the event position is read relative to the
                        // touched view. This matches the child bounds when the listener sits on
                        // the container itself, as WishCardViewHolder.bindTouchListener arranges.
                        if (childAt.getVisibility() == 0 && motionEvent.getX() >= ((float) childAt.getLeft()) && motionEvent.getX() <= ((float) childAt.getRight()) && motionEvent.getY() >= ((float) childAt.getTop()) && motionEvent.getY() <= ((float) childAt.getBottom())) {
                            // Returning false leaves a tap on a visible child to that child's own
                            // handling.
                            return false;
                        }
                    }
                    ((WishListAdapter) this.callback).dismissGuide();
                    return true;
                }
                return false;
            }
            default: {
                HabitItemHelper habitItemHelper = (HabitItemHelper) this.target;
                int action = motionEvent.getAction();
                boolean z = false;
                if (action != 0) {
                    if (action != 1) {
                        // On ACTION_MOVE (2), the gesture is marked moved once the pointer has
                        // travelled more than 10 px from where it went down on either axis. The
                        // flag stays set until the next ACTION_DOWN.
                        if (action == 2 && (Math.abs(motionEvent.getRawX() - this.downRawX) > 10.0f || Math.abs(motionEvent.getRawY() - this.downRawY) > 10.0f)) {
                            habitItemHelper.hasMoved = true;
                        }
                    } else if (habitItemHelper.isDragging) {
                        Log.d("HabitItemHelper", "正在拖动状态，不处理打卡区域事件");
                    } else {
                        if (this.container.getVisibility() == 0) {
                            Log.d("HabitItemHelper", "编辑面板已显示，阻止打卡");
                        } else {
                            // Elapsed time since the down stored below. For example, down at 1000
                            // ms and up at 1600 ms gives 600, which opens the panel if the
                            // long-press duration is 500 or less.
                            long currentTimeMillis = System.currentTimeMillis() - habitItemHelper.touchDownTime;
                            if (habitItemHelper.hasMoved || currentTimeMillis < habitItemHelper.getLongPressDuration()) {
                                // Short or moved presses return false so ordinary click handling
                                // still runs.
                                return z;
                            }
                            Log.d("HabitItemHelper", "打卡区域长按，显示编辑面板");
                            n0_2 habitViewHolder = (n0_2) this.callback;
                            if (habitViewHolder instanceof HabitItemViewHolder) {
                                ((HabitItemViewHolder) habitViewHolder).showEditPanel();
                            }
                        }
                        // Reached both when the panel is already showing and after it is opened;
                        // either way the release is consumed.
                        z = true;
                    }
                } else {
                    // Resetting hasMoved here keeps movement from an earlier gesture from blocking
                    // this one.
                    habitItemHelper.touchDownTime = System.currentTimeMillis();
                    habitItemHelper.hasMoved = false;
                    this.downRawX = motionEvent.getRawX();
                    this.downRawY = motionEvent.getRawY();
                }
                return z;
            }
        }
    }
}
