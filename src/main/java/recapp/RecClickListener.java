package recapp;

import android.view.View;

import com.lp.channel.china.rec.RecAppActivity;

/**
 * The buttons of the recommended-apps screen: kind 0 captureBtn, kind 1 countBtn. What they start
 * lives in the China channel's own services, which this build doesn't hold: a tap is taken and
 * nothing further happens.
 */
public final class RecClickListener implements View.OnClickListener {

    private final RecAppActivity activity;
    private final int kind;

    public RecClickListener(RecAppActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
