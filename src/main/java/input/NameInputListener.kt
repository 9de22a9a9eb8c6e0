package input

/** Hears the name typed into an input dialog. */
interface NameInputListener {
    fun onNameEntered(str: String)
}
