package checks

/** Argument checks that throw at once, before bad input gets further. */
object Checks {
    @JvmStatic
    fun checkArgument(condition: Boolean) {
        if (!condition) throw IllegalArgumentException()
    }

    @JvmStatic
    fun checkNotEmpty(value: String?): String {
        if (value.isNullOrEmpty()) throw IllegalArgumentException("Given String is empty or null")
        return value
    }

    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("null reference")

    /** A numeric value as an Int, truncating toward zero; NaN counts as 0. */
    @JvmStatic
    fun toIntValue(value: Any?): Int {
        val number = (value as Number).toDouble()
        return if (number.isNaN()) 0 else number.toInt()
    }

    /** The same as checkNotNull, under the name the Glide registry code uses. */
    @JvmStatic
    fun <T> notNull(value: T?): T = checkNotNull(value)
}
