package app.dialog2

/** A step run once its dialog is confirmed. */
interface ProgressListener {
    fun execute() {
    }
}
