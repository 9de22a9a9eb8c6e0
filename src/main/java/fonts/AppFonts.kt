package fonts

import android.graphics.Typeface
import android.os.Build

/** Typefaces of the app's titles by weight (100..900). */
object AppFonts {
    /**
     * [weight] as in CSS (400 regular, 600 semi-bold, 700 bold); [level] is the title's text
     * level, which the system font used here doesn't vary by.
     */
    @JvmStatic
    fun create(weight: Int, level: Int): Typeface =
        if (Build.VERSION.SDK_INT >= 28) Typeface.create(Typeface.DEFAULT, weight.coerceIn(1, 1000), false)
        else Typeface.defaultFromStyle(if (weight >= 600) Typeface.BOLD else Typeface.NORMAL)
}
