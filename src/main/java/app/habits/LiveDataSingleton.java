/*
 * Process-wide singleton holding one K_2 field, which is not final and can be replaced.
 */
package app.habits;

import androidx.lifecycle.K_2;

public final class LiveDataSingleton {

    public static final LiveDataSingleton instance = new LiveDataSingleton();
    public K_2 liveData = new K_2();
}
