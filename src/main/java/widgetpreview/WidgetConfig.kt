package widgetpreview

/**
 * One weekly habit widget's configuration: the habit ids of its slots (at most 15, in order) and
 * its colour theme (0 classic, 1 sunset, 2 earth).
 */
class WidgetConfig(val colorTheme: Int, val slots: List<Long>) {
    /** At least one habit and a known theme. */
    val isValid: Boolean
        get() = slots.isNotEmpty() && colorTheme in 0..2
}
