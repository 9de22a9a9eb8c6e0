/*
 * A function object dispatches on kind: kinds 0 and 1 map a Cursor through the receiver's
 * mapCursorToRecords, and any other kind logs its argument. The first constructor describes itself
 * as convertRows on HabitWishQuery. The second passes all reference metadata through unchanged and
 * fixes kind 2.
 */
package app.paging

import android.database.Cursor
import android.util.Log
import app.habits.dao.HabitWishQuery
import kotlin.jvm.internal.FunctionReferenceImpl

// Kinds 0 and 1 convert cursor rows for a HabitWishQuery; kind 2 writes a delay trace log line.
class DelegatingFunction : FunctionReferenceImpl, (Any?) -> Any? {
    val kind: Int

    constructor(kind: Int, receiver: Any?) : super(
        1,
        receiver,
        HabitWishQuery::class.java,
        "convertRows",
        "convertRows(Landroid/database/Cursor;)Ljava/util/List;",
        0
    ) {
        this.kind = kind
    }

    constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : super(
        arity,
        receiver,
        owner,
        name,
        signature,
        flags
    ) {
        this.kind = 2
    }

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0, 1 -> {
                // For these kinds the receiver must be a HabitWishQuery and the argument must be a
                // Cursor.
                val cursor = p0 as Cursor
                val result = (receiver as HabitWishQuery).mapCursorToRecords(cursor)


                result
            }

            else -> {
                // Kind 2 needs a String argument and returns Unit.
                val message = p0 as String
                Log.i("LP_DELAY_TRACE", "HomeForegroundRecoveryCoordinator " + message)


                Unit
            }
        }
    }
}
