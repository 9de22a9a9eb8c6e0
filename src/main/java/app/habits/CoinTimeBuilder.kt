package app.habits

/** Coin amounts as text, the way the records show them. */
object CoinTimeBuilder {
    /** At most two decimals, and never "-0". */
    @JvmStatic
    fun formatPrice(value: Double): String = HabitRecordRepository.formatPrice(value)
}
