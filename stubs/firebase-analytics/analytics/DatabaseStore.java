package analytics;

import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the analytics service's local store: values by key, kept in memory. */
public class DatabaseStore {
    private final ConcurrentHashMap<String, Object> items = new ConcurrentHashMap<>();

    public Object getItem(String key) {
        return items.get(key);
    }

    public void putItem(String key, Object value) {
        items.put(key, value);
    }
}
