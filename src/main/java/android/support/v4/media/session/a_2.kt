package android.support.v4.media.session

import android.content.Context
import android.view.View
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/**
 * The app's own static helpers that the files reach under this short name: the repeated-tap
 * guard, the Play services Tasks factories, argument checks, Room queries and transactions, and the checks for
 * languages that write month and day without a space.
 */
object a_2 {

    /** True when the tap on [view] is to be handled (see ClickUtils). */
    @JvmStatic
    fun N(view: View?): Boolean = ClickUtils.isValidClick(view)

    @JvmStatic
    fun O(view: View?): Boolean = ClickUtils.isValidClick(view)

    /** Runs [callable] on [executor]; the task completes with its result. */
    @JvmStatic
    fun <T> f(executor: Executor, callable: Callable<T>): Task<T> = Tasks.call(executor, callable)

    /** A task already failed with [exception]. */
    @JvmStatic
    fun <T> w(exception: Exception): Task<T> = Tasks.forException(exception)

    /** A task already completed with [result]. */
    @JvmStatic
    fun <T> x(result: T): Task<T> = Tasks.forResult(result)

    @JvmStatic
    fun <T> k(value: T?, message: String): T = value ?: throw NullPointerException(message)

    /**
     * Checks a coin amount typed in the habit editor: one dot at most, not first or last, two
     * decimals at most, within the amount limit, and above zero unless [allowZero]. On a fault the
     * reason goes to [event] and the answer is false.
     */
    @JvmStatic
    fun j(text: String?, event: androidx.lifecycle.MutableLiveData<String>, allowZero: Boolean): Boolean {
        val reason = when {
            text.isNullOrEmpty() -> 2132018350
            app.lifecycle.SharedUtils.countDots(text) >= 2 || text.startsWith(".") || text.endsWith(".") -> 2132018351
            app.lifecycle.SharedUtils.parseNumber(text) == null -> 2132018351
            app.lifecycle.SharedUtils.countDecimalPlaces(text) > 2 -> 2132018353
            !app.lifecycle.SharedUtils.isValidNumber(text) -> 2132018352
            app.lifecycle.SharedUtils.parseNumber(text)!! < 0.0 -> 2132018352
            !allowZero && app.lifecycle.SharedUtils.parseNumber(text)!! == 0.0 -> 2132018352
            else -> return true
        }
        toast.ToastUtils.postMessage(com.google.android.gms.internal.measurement.d1_2.c, reason, event)
        return false
    }

    @JvmStatic
    fun i(value: Int): Int {
        require(value >= 0)
        return value
    }

    /** A Room query of [sql] with [argCount] arguments. */
    @JvmStatic
    fun a(argCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argCount)

    /** Runs [block] in a transaction of [db]. */
    @JvmStatic
    suspend fun <R> X(db: RoomDatabase, block: suspend () -> R): R = db.withTransaction(block)

    /** True when [context] shows Chinese. */
    @JvmStatic
    fun F(context: Context): Boolean = context.resources.configuration.locales[0].language == "zh"

    /** True when [context] shows Japanese. */
    @JvmStatic
    fun G(context: Context): Boolean = context.resources.configuration.locales[0].language == "ja"

    /**
     * The reward span of a random range: a check-in pays between (100 - [range])% and
     * (100 + [range])% of [coins], shown as "min~max" (20 and "10" give "8~12"); coins that are no
     * number show as they are.
     */
    @JvmStatic
    fun y(range: Int, coins: String?): String {
        val base = format.FormatUtils.parseDoubleOrNull(coins) ?: return coins ?: ""
        if (range == 0) return format.FormatUtils.formatDecimal(base)
        return format.FormatUtils.formatDecimal(base * (100 - range) / 100.0) + "~" +
            format.FormatUtils.formatDecimal(base * (100 + range) / 100.0)
    }

    /** The no-argument hook that the statistics hub calls before it reports an error; it has no work of its own. */
    @JvmStatic
    fun m() {}

    /** The open sign-in session's channel handle (the login screen asks only while a session is open). */
    @JvmStatic
    fun h(): com.lp.channel.china.ChinaHandle = session.LoginSession.instance.handle
}
