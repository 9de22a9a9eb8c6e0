package recycler

import java.util.concurrent.ExecutorService

/** The background executor that the list adapters share for their diffs, made once under lock. */
object DiffExecutors {
    @JvmField
    val lock = Any()

    @JvmField
    var executor: ExecutorService? = null
}
