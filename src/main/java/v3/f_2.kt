package v3

/** An action performed on a view (an accessibility command); true when it was handled. */
interface f_2 {
    fun f(view: android.view.View): Boolean
}
