package app.auth

/** A connectivity monitor that can be started and stopped: register() reports whether it could start. */
interface NetworkMonitor {
    fun register(): Boolean

    fun unregister()
}
