package androidx.lifecycle;

/**
 * MutableLiveData under the short member names the account and billing screens use: d = getValue,
 * f = observe, l = setValue.
 */
public class q_2<T> extends MutableLiveData<T> {

    public q_2() {
    }

    public final T d() {
        return getValue();
    }

    public final void f(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public final void l(T value) {
        setValue(value);
    }
}
