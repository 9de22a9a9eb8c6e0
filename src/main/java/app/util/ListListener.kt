package app.util

/** Hears that a list action is done. */
interface ListListener {
    fun onComplete()
}
