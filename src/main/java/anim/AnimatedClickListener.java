package anim;

import android.app.Activity;
import android.view.View;

/** A screen's back button: closes the activity it was given (kind names the screen). */
public final class AnimatedClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public AnimatedClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
