package app.analytics3;

/** What registering an analytics listener hands back to its caller. */
public final class ListenerHandle {
}
