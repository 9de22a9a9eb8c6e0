package A6

/** Receives the text the user entered or picked in an input dialog (the app's CancellableTask: onMessage hands on to d). */
interface i_2 : app.util.CancellableTask {
    fun d(value: String)

    override fun onMessage(data: String) = d(data)
}
