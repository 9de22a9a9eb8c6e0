package loginui;

import androidx.lifecycle.Observer;

/**
 * Hands the values of a state holder on to an observer: the first skip deliveries are dropped, and
 * a once-wrapper stops after the first value it passes on.
 */
public final class ObserverWrapper<T> implements Observer<T> {

    private final Observer<? super T> observer;
    private int skip;
    private final boolean once;
    private boolean done;

    public ObserverWrapper(Observer<? super T> observer, int skip, boolean once) {
        this.observer = observer;
        this.skip = skip;
        this.once = once;
    }

    @Override
    public void onChanged(T value) {
        if (done) {
            return;
        }
        if (skip > 0) {
            skip--;
            return;
        }
        done = once;
        observer.onChanged(value);
    }
}
