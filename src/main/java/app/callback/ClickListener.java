package app.callback;

import android.view.View;

/** A view's click listener that hands the click to its binding with a fixed handler id. */
public final class ClickListener implements View.OnClickListener {
    private final ClickHandler handler;
    private final int clickHandlerId;

    public ClickListener(ClickHandler handler, int clickHandlerId) {
        this.handler = handler;
        this.clickHandlerId = clickHandlerId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(view, clickHandlerId);
    }
}
