package analytics;

import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the analytics service's core (not served by the registry; the service is not
 * rebuilt): the consent stored per app, one random instance id per app, and its logger.
 */
public class AnalyticsCore {
    private final ConcurrentHashMap<String, ConsentStatus> consents = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, AppInstance> instances = new ConcurrentHashMap<>();
    private final Logger logger = new Logger();

    /** Fails for a part that was never created. */
    public static void requireInitialized(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** The consent stored for the app; none is granted until one is set. */
    public ConsentStatus getConsent(String appId) {
        ConsentStatus status = consents.get(appId);
        return status != null ? status : ConsentStatus.parse(null);
    }

    public void setConsent(String appId, ConsentStatus status) {
        consents.put(appId, status);
    }

    public AppInstance getAppInstance(AppInstanceRequest request) {
        return instances.computeIfAbsent(request.appId, id -> new AppInstance(UUID.randomUUID().toString()));
    }

    public Logger getLogger() {
        return logger;
    }

    /** One app's installation as the service knows it. */
    public static class AppInstance {
        private final String instanceId;

        public AppInstance(String instanceId) {
            this.instanceId = instanceId;
        }

        public String getInstanceId() {
            return instanceId;
        }
    }

    public static class Logger {
        public final Printer warnings = new Printer(Log.WARN);
    }

    public static class Printer {
        private final int priority;

        public Printer(int priority) {
            this.priority = priority;
        }

        public void warn(String message) {
            Log.println(priority, "Analytics", message);
        }
    }
}
