/*
 * Exposes Dispatchers.Main as a static property, read afresh on each access.
 */
package dispatch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object UiDispatcher {
    /** The main-thread dispatcher. */
    @JvmStatic
    val instance: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
