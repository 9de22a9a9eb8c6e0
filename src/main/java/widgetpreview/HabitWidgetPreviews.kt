package widgetpreview

import android.content.Context
import android.graphics.Bitmap

/** The picture of one placed weekly habit widget, [maxRows] rows high (see WidgetRenderer). */
object HabitWidgetPreviews {
    @JvmStatic
    fun renderHabit(context: Context, config: WidgetConfig?, maxRows: Int, darkMode: Boolean): Bitmap =
        WidgetRenderer.render(context, config, maxRows, darkMode)
}
