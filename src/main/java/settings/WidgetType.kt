package settings

/** The widget that the widget center shows and pins. */
enum class WidgetType { WEEKLY, PLAN_LIST }
