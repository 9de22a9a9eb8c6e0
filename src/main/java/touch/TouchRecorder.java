package touch;

import android.view.MotionEvent;
import android.view.View;

/** Touch listener set on a list; it leaves every event to the list itself. */
public final class TouchRecorder implements View.OnTouchListener {
    public final int kind;

    public TouchRecorder(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
