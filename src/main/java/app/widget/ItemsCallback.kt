package app.widget

import app.dratevik.event.GroupedHabitList
import app.habititem.support.HabitItemShowEntity
import app.habits.dao.UiUtils

/**
 * A callback that takes batches of list items ([call]) and gives back what it gathered ([get]).
 * As the Action of HabitsWidgetCache.assembleHabitData it receives the assembled
 * GroupedHabitList and hands on the widget's rows: group headers with their habits while the
 * widget shows groups (UiUtils.widgetShowGroup), else the habits alone.
 */
interface ItemsCallback<T> : (Any?) -> Any? {
    fun call(t: T)

    fun get(): T

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        val items: Any? = if (arg is GroupedHabitList) {
            if (UiUtils.widgetShowGroup) {
                arg.buildItems()
            } else {
                arg.habits.mapTo(ArrayList<Any>()) { HabitItemShowEntity(it) }
            }
        } else {
            arg
        }
        call(items as T)
        return Unit
    }
}
