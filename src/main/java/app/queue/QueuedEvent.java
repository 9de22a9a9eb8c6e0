package app.queue;

import app.transport.TransportEvent;

/** An event with the time it is due. */
public final class QueuedEvent {
    public final long time;
    public final TransportEvent event;

    public QueuedEvent(long time, TransportEvent event) {
        this.time = time;
        this.event = event;
    }
}
