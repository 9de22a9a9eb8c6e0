package observer

import androidx.lifecycle.Observer

/** The widgets' observer of that live query (HabitsWidgetCache.widgetInfo). */
typealias WidgetObserver = Observer<Any?>
