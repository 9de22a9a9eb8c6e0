package app.velleno.callbacks

/** Receives the answer of a confirm dialog (CallbackDispatcher kind 2). */
interface ToggleResultCallback {
    fun invoke(value: Any?): Any?
}
