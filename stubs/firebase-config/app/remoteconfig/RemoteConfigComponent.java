package app.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for Firebase Remote Config (not served by the registry). There is no backend here, so
 * nothing is ever fetched: the active config stays empty and every read answers the defaults the
 * app supplies in res/xml/services_remote_config_defaults.xml (entry/key/value, the file that the
 * app's own defaults parser reads by its id), e.g. max_habit_freenum and max_wish_freennum, so the
 * free-use limits stay in force.
 */
public final class RemoteConfigComponent {
    private final RemoteConfig instance;

    public RemoteConfigComponent(Context context) {
        instance = new RemoteConfig(context, new ConfigHandler(readDefaults(context)));
    }

    public RemoteConfig defaultInstance() {
        return instance;
    }

    /** The default instance, under the short name the app's config manager calls. */
    public RemoteConfig c() {
        return instance;
    }

    /**
     * One Remote Config: a is its context, c its executor, f the store of its defaults; a() fetches
     * (nothing is fetched here: the task fails with FirebaseRemoteConfigClientException).
     */
    public static final class RemoteConfig {
        public final ConfigHandler handler;
        public final Context a;
        public final Executor c;
        public final DefaultsStore f;
        /** Shortest time between two fetches, in seconds (the app sets it through R6.b_2). */
        public volatile long minimumFetchIntervalSeconds = 43200L;

        RemoteConfig(Context context, ConfigHandler handler) {
            this.a = context;
            this.handler = handler;
            this.c = handler.executor;
            this.f = new DefaultsStore(handler);
        }

        public FetchTask a() {
            return new FetchTask(com.google.android.gms.tasks.Tasks.forException(
                    new com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException(
                            "Remote Config has no backend in this build.", null)));
        }
    }

    /** Keeps the defaults that the app hands over (its defaults XML as a config container). */
    public static final class DefaultsStore {
        private final ConfigHandler handler;

        DefaultsStore(ConfigHandler handler) {
            this.handler = handler;
        }

        public DefaultsTask d(a5.b_2 container) {
            handler.defaultConfig = container.m.toString();
            return new DefaultsTask(com.google.android.gms.tasks.Tasks.forResult(container));
        }
    }

    /** The task of storing defaults; j continues it on success. */
    public static final class DefaultsTask {
        public final com.google.android.gms.tasks.Task<a5.b_2> task;

        DefaultsTask(com.google.android.gms.tasks.Task<a5.b_2> task) {
            this.task = task;
        }

        @SuppressWarnings("unchecked")
        public <R> com.google.android.gms.tasks.Task<R> j(Executor executor, com.google.android.gms.tasks.SuccessContinuation<? super a5.b_2, R> continuation) {
            return task.onSuccessTask(executor, (com.google.android.gms.tasks.SuccessContinuation<a5.b_2, R>) continuation);
        }
    }

    /**
     * A fetch: b takes the completion listeners (each with its executor) and n hands the result to
     * those registered once the fetch is done (the task tells its listeners itself, so n has
     * nothing left to do).
     */
    public static final class FetchTask {
        public final com.google.android.gms.tasks.Task<Void> task;
        public final Listeners b = new Listeners();

        FetchTask(com.google.android.gms.tasks.Task<Void> task) {
            this.task = task;
        }

        public void n() {
        }

        public final class Listeners {
            @SuppressWarnings("unchecked")
            public void i(a3.l_2 listener) {
                task.addOnCompleteListener(listener.a, (com.google.android.gms.tasks.OnCompleteListener<Void>) (Object) listener.b);
            }
        }
    }

    public static final class ConfigHandler {
        /** JSON text of the fetched and activated values; null, as nothing is fetched here. */
        public final String activeConfig = null;
        /** JSON text of the defaults. */
        public volatile String defaultConfig;
        public final Set<ParameterListener> listeners = new HashSet<>();
        public final Executor executor = Executors.newSingleThreadExecutor();

        ConfigHandler(String defaultConfig) {
            this.defaultConfig = defaultConfig;
        }
    }

    private static String readDefaults(Context context) {
        Map<String, String> defaults = new HashMap<>();
        int id = context.getResources().getIdentifier("services_remote_config_defaults", "xml", context.getPackageName());
        if (id == 0) {
            return null;
        }
        try (XmlResourceParser xml = context.getResources().getXml(id)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(xml.getName()) && key != null && value != null) {
                        defaults.put(key, value);
                    }
                    if ("entry".equals(xml.getName())) {
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) {
                        key = xml.getText();
                    } else if (tag.equals("value")) {
                        value = xml.getText();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "Could not read the defaults XML", e);
        }
        return new JSONObject(defaults).toString();
    }
}
