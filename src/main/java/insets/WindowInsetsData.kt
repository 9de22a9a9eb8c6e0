package insets

import androidx.core.view.WindowInsetsCompat

/** Window insets handed to a view: [insets] with the top system inset and whether they were consumed. */
class WindowInsetsData(@JvmField val insets: WindowInsetsCompat) {
    @JvmField
    val impl = Impl()

    fun getTopInset(): Int = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top

    override fun equals(other: Any?): Boolean = other is WindowInsetsData && other.insets == insets

    override fun hashCode(): Int = insets.hashCode()

    inner class Impl {
        fun isConsumed(): Boolean = insets.isConsumed
    }
}
