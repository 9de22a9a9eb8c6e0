package com.peldelin.todolist.plan.wish.db.dao;

/** The habits DAO's type as the older habit list adapter names it; app.habits.dao.HabitsDaoImpl is it. */
public interface HabitsDao {
}
