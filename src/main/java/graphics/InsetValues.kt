/*
 * A data class, so two inset sets with the same four pixel values compare equal.
 */
package graphics

/** Four inset values in pixels. */
data class InsetValues(
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val right: Int,
    @JvmField val bottom: Int,
) {
    override fun toString(): String = "Insets{left=$left, top=$top, right=$right, bottom=$bottom}"
}
