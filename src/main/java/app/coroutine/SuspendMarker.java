package app.coroutine;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class SuspendMarker {
    // Result value that holds the suspension marker.
    public static final Object suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
}
