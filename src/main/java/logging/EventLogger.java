package logging;

import android.os.Bundle;

/** Logs analytics events given as parameter bundles; flush hands on what is buffered. */
public interface EventLogger {
    void log(Bundle params);

    void flush();
}
