package widgetinstances

import android.graphics.Bitmap

/** One placed widget in the list of placed widgets: its kind, its name, its picture and what a tap opens. */
class WidgetInstanceItem(
    val type: String,
    val name: String,
    val preview: Bitmap,
    val openAction: WidgetOpenAction,
)
