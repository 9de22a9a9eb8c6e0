package widget

/** The touch listener that the older habit lists set on their list (kind 1 logs each touch and lets it through). */
typealias ListTouchListener = listeners.TouchTrackingListener
