package app.dialog

/** The action a confirm dialog runs when its confirm button is pressed. */
fun interface DialogActionListener {
    fun onAction()
}
