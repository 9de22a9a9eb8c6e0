package b.q;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

/** Lifecycle's MutableLiveData under its short names: f = observe, j = setValue, l = postValue. */
public class o<T> extends MutableLiveData<T> {
    public void f(LifecycleOwner owner, p observer) {
        observe(owner, observer);
    }

    public void j(T value) {
        setValue(value);
    }

    public void l(T value) {
        postValue(value);
    }
}
