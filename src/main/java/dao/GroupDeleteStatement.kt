package dao

/** DELETE FROM 'WishGroup' WHERE group_id = ?: one of the statements of HabitsSqlStatement. */
typealias GroupDeleteStatement = app.habits.dao.HabitsSqlStatement
