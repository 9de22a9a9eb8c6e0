package app.dispatch;

import app.fragment.transition.PersonalizationConfigs;
import app.remoteconfig.ParameterListener;

/** Stand-in for Firebase Remote Config: tells one listener that a key was read from the active config. */
public final class ListenerDispatch implements Runnable {
    private final ParameterListener listener;
    private final String key;
    private final PersonalizationConfigs.Container config;

    public ListenerDispatch(ParameterListener listener, String key, PersonalizationConfigs.Container config, int kind) {
        this.listener = listener;
        this.key = key;
        this.config = config;
    }

    @Override
    public void run() {
        listener.onActiveValueRead(key, config);
    }
}
