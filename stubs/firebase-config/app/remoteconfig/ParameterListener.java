package app.remoteconfig;

import app.fragment.transition.PersonalizationConfigs;

/** Stand-in for Firebase Remote Config: told when a value is read from the active config. */
public interface ParameterListener {
    void onActiveValueRead(String key, PersonalizationConfigs.Container config);
}
