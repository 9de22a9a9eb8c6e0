package fonts

import android.graphics.Typeface

/** Text faces by weight for the statistics pages. */
object Fonts {
    /** The default face at [weight] (400 regular, 500 medium, ...). */
    @JvmStatic
    fun withWeight(weight: Int): Typeface = AppFonts.create(weight, 0)
}
