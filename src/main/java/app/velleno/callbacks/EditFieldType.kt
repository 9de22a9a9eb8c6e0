package app.velleno.callbacks

/**
 * Optional part of a habit card that the editor switches: the description card or the heatmap of
 * one unit (week, month or year).
 */
enum class EditFieldType {
    DESCRIPTION,
    WEEK,
    MONTH,
    YEAR,
}
