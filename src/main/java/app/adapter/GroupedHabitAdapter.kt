package app.adapter

import android.content.Context
import app.habits2.HabitsWidgetCache

/**
 * A task posted to the main looper by the widget receiver. [kind] 1 (the widget's refresh button,
 * after every placed widget has been redrawn) assembles the cached habits again, so the lists that
 * HabitsWidgetCache feeds show the current data.
 */
class GroupedHabitAdapter(val context: Context, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> HabitsWidgetCache.reload()
        }
    }
}
