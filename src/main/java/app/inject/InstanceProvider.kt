package app.inject

/** Provides an instance on each call of [get]. */
interface InstanceProvider {
    fun get(): Any
}
