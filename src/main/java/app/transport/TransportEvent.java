package app.transport;

/** An event handed to the transport. */
public class TransportEvent {
}
