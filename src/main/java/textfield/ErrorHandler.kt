package textfield

/** Receives an error the caller chose to drop. */
interface ErrorHandler {
    fun ignoreError(e: Exception)
}
