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
     * The coins a check-in may grant with a random range of [percent]: the amount [coins] less and
     * more [percent] %, e.g. (30, "10") gives "7~13"; a range of 0 (or no amount) gives the amount.
     */
    @JvmStatic
    fun y(percent: Int, coins: String?): String {
        val amount = coins?.toBigDecimalOrNull() ?: java.math.BigDecimal.ZERO
        if (percent == 0 || amount.signum() == 0) return amount.stripTrailingZeros().toPlainString()
        val low = amount.multiply(java.math.BigDecimal(100 - percent)).divide(java.math.BigDecimal(100))
        val high = amount.multiply(java.math.BigDecimal(100 + percent)).divide(java.math.BigDecimal(100))
        return low.stripTrailingZeros().toPlainString() + "~" + high.stripTrailingZeros().toPlainString()
    }
}
