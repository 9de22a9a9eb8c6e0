package taskcomplete

/** Where the check-in of a finished timed habit stands. */
enum class CompleteState {
    IDLE,
    LOADING,
    COMPLETE,
    ERROR,
}

/** The dialog reads the same states under this name. */
typealias TaskCompleteState = CompleteState
