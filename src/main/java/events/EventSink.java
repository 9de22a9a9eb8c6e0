package events;

import java.io.Serializable;

/** Takes coded events with their payload. */
public interface EventSink {
    void onEvent(int code, Serializable payload);
}
