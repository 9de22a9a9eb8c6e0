package androidx.lifecycle;

/**
 * MediatorLiveData under the short member names the app uses: l = addSource, d = getValue,
 * e = observe, f = observeForever, i = postValue, j = removeObserver, k = setValue. The app builds
 * it with a kind: 0 for a mediator over other sources, 1 for an event the screens observe.
 */
public class J_2<T> extends MediatorLiveData<T> {
    public final int kind;

    public J_2(int kind) {
        this.kind = kind;
    }

    public final <S> void l(LiveData<S> source, Observer<? super S> onChanged) {
        addSource(source, onChanged);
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
