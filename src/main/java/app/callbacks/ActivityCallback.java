package app.callbacks;

import android.os.Bundle;

/** Hears an analytics event handed on as a Bundle. */
public interface ActivityCallback {
    void onEventBundle(Bundle bundle);
}
