package input

/** Receives the text entered in an input dialog. */
interface InputCallback {
    fun onMessage(groupName: String)
}
