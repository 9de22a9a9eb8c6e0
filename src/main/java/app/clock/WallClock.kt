package app.clock

/** Wall-clock time in milliseconds. */
class WallClock {
    fun getTime(): Long = System.currentTimeMillis()
}
