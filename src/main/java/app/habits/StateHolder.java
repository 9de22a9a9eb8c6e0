/*
 * Gives a shared StateHolder through a kotlin.Lazy built from ProviderFunction(1); each holder
 * carries one K_2 field.
 */
package app.habits;

import androidx.lifecycle.K_2;

import app.coroutine.LazyValue;
import app.util.ProviderFunction;

public final class StateHolder {

    public static final kotlin.Lazy<StateHolder> cachedValue = (kotlin.Lazy) com.bumptech.glide.e_2.w(new ProviderFunction(1));
    public final K_2 liveData = new K_2();
}
