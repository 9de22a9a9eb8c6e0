package app.ui

import app.util.CancellableTask

/** Hands the chosen row of a list sheet, as text, to a message listener. */
class ObservableCallback2(private val kind: Int, private val listener: CancellableTask) : (Any?) -> Unit {
    override fun invoke(choice: Any?) = update(choice.toString())

    fun update(text: String) {
        listener.onMessage(text)
    }
}
