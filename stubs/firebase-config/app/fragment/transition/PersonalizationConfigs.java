package app.fragment.transition;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Firebase Remote Config: reads a stored config (JSON text of key/value pairs). */
public final class PersonalizationConfigs {
    public static final class Container {
        public final JSONObject values;

        Container(JSONObject values) {
            this.values = values;
        }
    }

    private PersonalizationConfigs() {
    }

    /** Null when there is no config or it doesn't read as JSON. */
    public static Container parse(String config) {
        if (config == null) {
            return null;
        }
        try {
            return new Container(new JSONObject(config));
        } catch (JSONException e) {
            return null;
        }
    }
}
