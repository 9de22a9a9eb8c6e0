package scaling

/** The enlargement of a pulsing or blurred layer over its base outline. */
object ScaleUtils {
    private const val PULSE_SCALE = 1.08f

    @JvmStatic
    fun scaleFactor(): Float = PULSE_SCALE
}
