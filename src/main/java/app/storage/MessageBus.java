package app.storage;

import android.database.Cursor;

import app.cursor.CursorFunction;
import app.queue.QueuedEvent;

/** Store that queued events are submitted to. */
public interface MessageBus {
    void submit(QueuedEvent event);

    /** The function's result for the cursor, which is closed afterwards. */
    static Object readCursor(Cursor cursor, CursorFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
