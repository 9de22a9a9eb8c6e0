package icons

import android.content.Context
import android.graphics.Bitmap
import planpreview.PlanListWidgetPreviews

/**
 * The plan-list widget's preview in the widget center: the widget drawn in the theme of [color]
 * (an index as stored in prefs AppWidgetConfig "colortheme"), [rows] rows (0 = the default 4).
 */
object IconRenderer {
    @JvmStatic
    fun render(
        context: Context,
        color: Int,
        rows: Int,
        singleColumn: Boolean,
        dark: Boolean,
        monochrome: Boolean,
        shadow: Boolean,
    ): Bitmap = PlanListWidgetPreviews.renderPlan(
        context, color, if (rows > 0) rows else 4, if (singleColumn) 1 else 2, dark, monochrome, shadow
    )
}
