package b1

import android.content.Context

import com.peldelin.todolist.plan.wish.application.HabitsApplication

/** The app's own information under the short name the channel code reads: c = the application context. */
object AppInfo {

    @JvmStatic
    val c: Context
        get() = HabitsApplication.instance
}
