package supplier

import java.util.function.Supplier

/** Asks [delegate] once, on the first get(), and hands out that value from then on. */
class MemoizedSupplier<T>(private val delegate: Supplier<T>) : Supplier<T> {
    @Volatile
    private var value: T? = null

    override fun get(): T {
        value?.let { return it }
        synchronized(this) {
            if (value == null) {
                value = delegate.get()
            }
            return value!!
        }
    }
}
