package app.inject

/** Provides an instance on each call of [get]. */
interface InstanceFactory {
    fun get(): Any
}
