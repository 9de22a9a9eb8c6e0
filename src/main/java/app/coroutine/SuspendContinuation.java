/*
 * Continuation with an empty coroutine context that stores the value it is resumed with in result.
 * The caller and delegate fields are kept alongside, and delegate is dropped on resumption.
 */
package app.coroutine;

import N8.t_2;

import kotlin.coroutines.EmptyCoroutineContext;

public final class SuspendContinuation implements h8.c_2 {

    public t_2 caller;
    public h8.c_2 delegate;
    public Object result;

    @Override
    public final h8.i_2 getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    // Stores the result and clears the pending continuation.
    @Override
    public final void resumeWith(Object result) {
        this.delegate = null;
        this.result = result;
    }

}
