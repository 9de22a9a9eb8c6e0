package app.text

import android.content.Context
import com.peldelin.todolist.plan.wish.application.HabitsApplication

/**
 * The two Kotlin helpers that the older help screen (com.lp.diff.common.activity.HelpActivity)
 * names by short names (imported there as x_2): [q] compares two strings exactly, [r] ignoring case.
 */
object LanguageMatch {
    fun q(a: String?, b: String?): Boolean = a == b

    fun r(a: String?, b: String?): Boolean = a.equals(b, ignoreCase = true)
}

/** The application context under the short name that the older help screen reads (q_2.c). */
object AppContextRef {
    val c: Context
        get() = HabitsApplication.context
}
