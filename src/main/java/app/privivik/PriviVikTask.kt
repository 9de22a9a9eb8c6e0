/*
 * Moves the amounts tied to one coin type over to another, scaling each with f_2.m and the ratio,
 * then deletes the original coin type. It loads habit records, habits, wish records, wishes and
 * delay-fine records by the original uuid and edits them in memory. It saves them only after all
 * five lists are processed. A habit or wish whose scaled amount is too large stops the run before
 * any save and reports its text through result.
 */
package app.privivik

import app.lifecycle.SharedUtils
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class PriviVikTask(
    val fromCoin: CoinTypeEntity,
    val toCoin: CoinTypeEntity,
    val ratio: Float,
    val result: Ref.ObjectRef<Pair<Boolean, String?>>
) : Runnable {
    override fun run() {
        try {
            // A null uuid on either coin ends the run with nothing changed and result left as it
            // was.
            val originalCoinUuid = fromCoin.uuid ?: return
            val targetCoinUuid = toCoin.uuid ?: return

            val habitsRecordList = HabitsDataBase.getInstance().habitsRecordDao().getByCoinUuid(originalCoinUuid)
            val valueTypeList = HabitsDataBase.getInstance().habitsDao().getByCoinUuid(originalCoinUuid)
            val wishCoinList = HabitsDataBase.getInstance().wishRecordDao().getByCoinUuid(originalCoinUuid)
            val wishList = HabitsDataBase.getInstance().wishDao().getByCoinUuid(originalCoinUuid)
            val delayFinesList = HabitsDataBase.getInstance().delayFinesRecordDao().getByCoinUuid(originalCoinUuid)

            // A record moves to the new coin even when real_coin does not parse; in that case its
            // text stays unchanged.
            habitsRecordList.forEach { item ->
                item.coinTypeUUID = targetCoinUuid
                val rCoin = SharedUtils.parseDoubleLoose(item.real_coin)
                if (rCoin != null) {
                    item.real_coin = SharedUtils.formatDecimal(f_2.m(rCoin, ratio))
                }
            }

            for (valueType in valueTypeList) {
                // A habit is checked separately for its reward coin and its fine coin, since
                // either one alone can use the original coin.
                if (valueType.coinTypeUUID == originalCoinUuid) {
                    val coinValueD = f_2.m(valueType.realCoin, ratio)
                    // A magnitude above 999999999 stops the whole conversion; earlier in-memory
                    // edits are dropped because no update has run yet.
                    if (abs(coinValueD) > 999999999) {
                        result.element = Pair(false, valueType.content ?: "")
                        return
                    }
                    valueType.coinTypeUUID = targetCoinUuid
                    valueType.coins_str = SharedUtils.formatDecimal(coinValueD)
                }

                if (valueType.fineCoinTypeUUID == originalCoinUuid) {
                    // An unparseable reduce_coin_per leaves both the fine amount and
                    // fineCoinTypeUUID on the original coin.
                    val fCoin = SharedUtils.parseDoubleLoose(valueType.reduce_coin_per)
                    if(fCoin != null) {
                        val finesRatio = f_2.m(fCoin, ratio)
                        valueType.fineCoinTypeUUID = targetCoinUuid
                        valueType.reduce_coin_per = SharedUtils.formatDecimal(finesRatio)
                    }
                }
            }

            wishCoinList.forEach { item ->
                item.coinTypeUUID = targetCoinUuid
                val rCoin = SharedUtils.parseDoubleLoose(item.real_coin)
                if (rCoin != null) {
                    item.real_coin = SharedUtils.formatDecimal(f_2.m(rCoin, ratio))
                }
            }

            // Wishes were fetched by the original coin, so each is converted without a uuid check
            // but under the same limit as habits.
            for (item in wishList) {
                val mCoin = f_2.m(item.realCoin, ratio)
                if (abs(mCoin) > 999999999) {
                    result.element = Pair(false, item.wish_content ?: "")
                    return
                }
                item.coinTypeUUID = targetCoinUuid
                item.wish_price_str = SharedUtils.formatDecimal(mCoin)
            }

            delayFinesList.forEach { item ->
                item.coinTypeUUID = targetCoinUuid
                val rCoin = SharedUtils.parseDoubleLoose(item.real_coin)
                if (rCoin != null) {
                    item.real_coin = SharedUtils.formatDecimal(f_2.m(rCoin, ratio))
                }
            }

            // Writes happen only here, after every limit check has passed.
            HabitsDataBase.getInstance().habitsRecordDao().update(habitsRecordList)
            HabitsDataBase.getInstance().habitsDao().update(valueTypeList)
            HabitsDataBase.getInstance().wishRecordDao().update(wishCoinList)
            HabitsDataBase.getInstance().wishDao().update(wishList)
            HabitsDataBase.getInstance().delayFinesRecordDao().update(delayFinesList)

            // Delete the original coin type
            val coinTypeDao = HabitsDataBase.getInstance().coinTypeDao()
            val database = coinTypeDao.database
            // The prepared delete statement is used by hand here, so this check and the
            // transaction below are done explicitly.
            database.assertNotSuspendingTransaction()
            val deleteByUuidStatement = coinTypeDao.deleteByUuidStatement as app.habits.dao.HabitsSqlStatement
            val statement = deleteByUuidStatement.acquire()
            // Binds the original uuid to the statement's first placeholder.
            statement.bindString(1, originalCoinUuid)
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                // Released in finally so the acquired statement is returned even when the delete
                // fails.
                deleteByUuidStatement.release(statement)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // A fixed message is stored, then the exception is rethrown so ConvertCoinsAction's
            // transaction is not marked successful.
            result.element = Pair(false, "转换过程中发生错误")
            throw e
        }
    }
}
