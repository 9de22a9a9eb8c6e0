package androidx.lifecycle;

/**
 * MutableLiveData under the short member names the app uses: d = getValue, e = observe,
 * f = observeForever, i = postValue, j = removeObserver, k = setValue.
 */
public class K_2<T> extends MutableLiveData<T> {

    public K_2() {
    }

    public K_2(T value) {
        super(value);
    }

    public final T d() {
        return getValue();
    }

    public final void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public final void f(Observer<? super T> observer) {
        observeForever(observer);
    }

    public final void i(T value) {
        postValue(value);
    }

    public final void j(Observer<? super T> observer) {
        removeObserver(observer);
    }

    public final void k(T value) {
        setValue(value);
    }
}
