/*
 * One day entry: index, short label, and a selected flag defaulting to true.
 */
package app.habits.ui

data class DayItem(val index: Int, val shortName: String, var selected: Boolean = true)
