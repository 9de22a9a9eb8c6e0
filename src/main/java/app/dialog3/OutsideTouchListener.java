/*
 * Lets touches inside the dialog's content area pass through and turns touches outside it into an
 * event the dialog handles itself. The content bounds are rebuilt on every touch from the offset
 * captured at construction plus the content view's current position and size. Outside touches are
 * copied, rewritten and passed to Dialog.onTouchEvent, whose outside-touch handling then decides
 * the return value.
 */
package app.dialog3;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rectSource) {
        this.dialog = dialog;
        left = rectSource.left;
        top = rectSource.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(final View viewRoot, MotionEvent event) {
        View content = viewRoot.findViewById(android.R.id.content);

        int contentLeft = left + content.getLeft();
        int contentTop = top + content.getTop();
        int contentRight = contentLeft + content.getWidth();
        int contentBottom = contentTop + content.getHeight();

        if (new RectF(contentLeft, contentTop, contentRight, contentBottom).contains(event.getX(), event.getY())) {
            return false;
        } else {
            // A copy is changed so the event that was delivered stays as it was.
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                cancelEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            // For pre P devices.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                cancelEvent.setAction(MotionEvent.ACTION_DOWN);
                // Placing the point one pixel beyond the scaled window touch slop, above and left
                // of the origin, puts it outside the window bounds.
                cancelEvent.setLocation(-1 - touchSlop, -1 - touchSlop);
            }
            viewRoot.performClick();
            return dialog.onTouchEvent(cancelEvent);
        }
    }
}
