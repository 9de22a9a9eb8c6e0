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
        instance = new RemoteConfig(new ConfigHandler(readDefaults(context)));
    }

    public RemoteConfig defaultInstance() {
        return instance;
    }

    public static final class RemoteConfig {
        public final ConfigHandler handler;

        RemoteConfig(ConfigHandler handler) {
            this.handler = handler;
        }
    }

    public static final class ConfigHandler {
        /** JSON text of the fetched and activated values; null, as nothing is fetched here. */
        public final String activeConfig = null;
        /** JSON text of the defaults. */
        public final String defaultConfig;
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
