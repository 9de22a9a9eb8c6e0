package K

import androidx.core.graphics.Insets

/** androidx.core.graphics.Insets under its short name: e is Insets.NONE. */
object c_2 {
    @JvmField
    val e: Insets = Insets.NONE
}
