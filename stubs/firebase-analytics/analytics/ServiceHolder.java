package analytics;

/** Stand-in for the analytics service's holder of its store connection (the service is not rebuilt). */
public class ServiceHolder {
    public final Connection connection = new Connection();

    /** The connection to the local store; started on first use. */
    public static class Connection {
        public DatabaseStore store;

        public synchronized void ensureStarted() {
            if (store == null) {
                store = new DatabaseStore();
            }
        }
    }
}
