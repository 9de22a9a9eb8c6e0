package taskcolors

import android.content.Context
import app.icons.IconRepository

/** The colour of a task's icon theme (icon_theme_color), as the theme list of the icons holds it. */
object TaskColors {
    class TaskColor(val value: Int)

    class Palette(private val context: Context) {
        fun colorFor(themeName: String?): TaskColor =
            TaskColor(IconRepository.getInstance(context).getThemeByName(themeName).normalColor)
    }

    object Provider {
        fun forContext(context: Context): Palette = Palette(context)
    }

    val provider = Provider
}
