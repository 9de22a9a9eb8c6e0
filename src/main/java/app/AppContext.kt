package app

import com.peldelin.todolist.plan.wish.application.HabitsApplication

/** The application under the name the China channel's screens use: AppContext.context is HabitsApplication.context. */
typealias AppContext = HabitsApplication
