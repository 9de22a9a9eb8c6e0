package app.collections

/** Kotlin's array helpers under the short name the timer guide calls: K = filterNotNull. */
object i_2 {
    @JvmStatic
    fun <T : Any> K(array: Array<out T?>): List<T> = array.filterNotNull()
}
