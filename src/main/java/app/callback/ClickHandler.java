package app.callback;

import android.view.View;

/** A binding that receives the clicks of its views, told apart by the handler id. */
public interface ClickHandler {
    void onClick(View view, int clickHandlerId);
}
