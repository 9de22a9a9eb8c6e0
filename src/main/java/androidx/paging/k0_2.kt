package androidx.paging

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The page fetcher under its short name (the paging library keeps its own internal): [c] carries
 * the requests for a new generation of pages, true for a refresh, false for an invalidation.
 */
class k0_2<Key : Any, Value : Any> {
    @JvmField
    val c = RefreshRequests()

    /** The request bus with its short member name: B sends a request; only the latest one waits. */
    class RefreshRequests {
        val requests = MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

        fun B(refresh: Boolean) {
            requests.tryEmit(refresh)
        }
    }
}
