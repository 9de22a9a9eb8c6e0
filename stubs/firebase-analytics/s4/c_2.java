package s4;

import android.os.Bundle;

/** Stand-in for the analytics SDK's event listener (short name c_2): told each logged event. */
public interface c_2 {
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
