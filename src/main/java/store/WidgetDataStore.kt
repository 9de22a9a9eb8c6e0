package store

import androidx.lifecycle.LiveData

/** The live query of the habits that the home-screen widgets follow (HabitsWidgetCache.widgetData). */
typealias WidgetDataStore = LiveData<out Any?>
