package app.constants

/** Constants of the app's notifications. */
object AppConstants {
    /** Vibration of the task-complete channel: off 0 ms, on 300, off 200, on 300. */
    @JvmField
    val CHANNEL_VIBRATION_PATTERN = longArrayOf(0L, 300L, 200L, 300L)
}
