package app.habits.dao

/** Whether a frequency-option action is still pending (cleared when its popup is dismissed). */
object ActionState {
    @Volatile
    private var pending = false

    @JvmStatic
    fun setPending(value: Boolean) {
        pending = value
    }
}
