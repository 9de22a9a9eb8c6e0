/*
 * Runs PriviVikTask inside one database transaction and reduces its outcome to a success flag and
 * an optional item name.
 */
package app.privivik

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import kotlin.jvm.internal.Ref

class ConvertCoinsAction(
    val fromCoin: CoinTypeEntity,
    val toCoin: CoinTypeEntity,
    val ratio: Float
) {
    fun convert(): Pair<Boolean, String?> {
        try {
            // Shared with the task, which replaces this default success when a converted amount is
            // too large.
            val result = Ref.ObjectRef<Pair<Boolean, String?>>()
            result.element = Pair(true, null)

            val dataBase = HabitsDataBase.getInstance()
            val task = PriviVikTask(fromCoin, toCoin, ratio, result)
            dataBase.beginTransaction()
            try {
                task.run()
                dataBase.setTransactionSuccessful()
            } finally {
                dataBase.endTransaction()
            }
            return result.element
        } catch (e: Exception) {
            // Any exception, including the one the task rethrows, skips setTransactionSuccessful,
            // so the transaction rolls back.
            return Pair(false, null)
        }
    }
}
