package adapters

/**
 * The older single-group habit list's adapter (HabitsListSingleFragment): the flat habit list
 * adapter that the habits tab uses, with the members that list calls (ad, pageHelper, updateData).
 */
typealias HabitsSingleAdapter = app.group.list.HabitListAdapter2
