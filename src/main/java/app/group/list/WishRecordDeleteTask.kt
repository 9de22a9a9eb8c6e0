/*
 * Writes a wish record back, optionally returning the wish to status 0 first, then refreshes
 * whatever observes the wish. doInBackground performs the database writes. onPostExecute shows a
 * coin change tip when an amount text is given, pushes the wish into the StateHolder's live data
 * and queues a WishNotifyTask.
 */
package app.group.list

import app.files.BackgroundExecutor
import app.files.BackgroundTask
import app.habits.HabitRecordRepository
import app.habits.StateHolder
import app.lifecycle.SharedUtils
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity
import com.peldelin.todolist.plan.wish.ui.info.CoinChangeFloatingTip

class WishRecordDeleteTask(
    private val resetStatus: Boolean,
    private val wish: WishEntity,
    private val wishRecord: WishRecordEntity,
    private val amountText: String?,
    private val owner: WishListAdapter,
    private val wishWithRecord: WishWithRecordEntity,
    private val addText: String
) : BackgroundTask() {

    override fun doInBackground(): Any? {
        // The wish is saved with status 0 only when resetStatus is true, and the record is
        // inserted in both cases.
        if (resetStatus) {
            wish.status = 0
            HabitsDataBase.migration1To2().wishDao().update(wish)
        }
        HabitsDataBase.migration1To2().wishRecordDao().insert(wishRecord)
        return null
    }

    override fun onPostExecute(result: Any?) {
        amountText?.let { amount ->
            val ctx = owner.context
            // Unlike WishCompleteTask, this tip receives the wish's coin type entity and the
            // record's own coinTypeUUID.
            val ct = wishWithRecord.coinTypeEntity
            val coinUuid = wishRecord.coinTypeUUID
            val current = SharedUtils.parseDoubleLoose(amount) ?: 0.0
            val delta = SharedUtils.parseDoubleLoose(addText) ?: 0.0
            val sum = SharedUtils.addDecimal(current, delta)
            val formatted = HabitRecordRepository.formatPrice(sum)
            CoinChangeFloatingTip.showCoinChange(ctx, ct, coinUuid, amount, formatted, addText)
        }
        (StateHolder.cachedValue.value as StateHolder).liveData.setValue(wish)
        BackgroundExecutor.execute(WishNotifyTask())
    }
}
