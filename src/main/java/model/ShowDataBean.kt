package model

/** The grouped habit list that HabitsDataAssembleTask hands to its callback. */
typealias ShowDataBean = app.dratevik.event.GroupedHabitList
