package app.callback

/** A confirmable action: onAction starts it (for example by asking the user first). */
interface ActionCallback {
    fun onAction()
}
