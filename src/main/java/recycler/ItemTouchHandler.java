/*
 * Lets a touch handler implement three methods that take no RecyclerView. The default methods drop
 * that argument and forward each RecyclerView.OnItemTouchListener call to them.
 */
package recycler;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.OnItemTouchListener for handlers that don't need the RecyclerView itself. */
public interface ItemTouchHandler extends RecyclerView.OnItemTouchListener {

    void onTouch(MotionEvent motionEvent);

    boolean onInterceptTouch(MotionEvent motionEvent);

    void onDisallowIntercept(boolean disallow);

    @Override
    default boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Returning true makes RecyclerView send the rest of the gesture to onTouch instead of to
        // its children.
        return onInterceptTouch(motionEvent);
    }

    @Override
    default void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        onTouch(motionEvent);
    }

    @Override
    default void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        onDisallowIntercept(disallow);
    }
}
