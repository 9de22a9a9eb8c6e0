package progress

/** Receives the animated progress of a running animator. */
fun interface ProgressHolder {
    fun applyProgress(progress: Float)
}
