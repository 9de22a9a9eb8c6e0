/*
 * Runs with a cause that it ignores. Source 0 calls e(null) on the mutex directly. Any other
 * source first sets the mutex's g entry to null and then calls e(null).
 */
package app.lambdas

class CancelHandler(
    private val mutex: H8.e_2,
    private val continuation: H8.c_2,
    private val source: Int
) : (Throwable?) -> Unit {
    /**
     * Neither cause nor continuation is read here.
     */
    override fun invoke(cause: Throwable?) {
        when (source) {
            0 -> {
                mutex.e(null)
            }
            else -> {
                // Clear the owner before unlocking.
                H8.e_2.g.set(mutex, null)
                mutex.e(null)
            }
        }
    }
}
