/*
 * Marks a wish as done in the background, then shows a coin change tip. doInBackground writes
 * through WishStore and the wish DAO, then calls d1_2.F with the application. onPostExecute reads
 * only the constructor values and the adapter's context.
 */
package app.group.list

import app.files.BackgroundTask
import app.habits.HabitRecordRepository
import app.habits.WishStore
import app.lifecycle.SharedUtils
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity
import com.peldelin.todolist.plan.wish.ui.info.CoinChangeFloatingTip

class WishCompleteTask(
    private val wishWithRecord: WishWithRecordEntity,
    private val amountText: String?,
    private val owner: WishListAdapter,
    private val coinUuid: String,
    private val addText: String
) : BackgroundTask() {

    override fun doInBackground(): Any? {
        val wishEntity = wishWithRecord.wishEntity
        // The last record is removed before status becomes 1, and status is set before update so the
        // change is persisted.
        WishStore.deleteRecord(wishEntity.wish_id)
        // This changes the entity shared with wishWithRecord, so anything holding that object sees
        // status 1.
        wishEntity.status = 1
        HabitsDataBase.migration1To2().wishDao().update(wishEntity)
        val app = HabitsApplication.instance
        d1_2.F(app)
        return null
    }

    override fun onPostExecute(result: Any?) {
        // With a null amount text the background writes still stand, but no tip is shown.
        val amount = amountText ?: return
        val ctx = owner.context
        val coinUuidStr = coinUuid
        // A value that parseDoubleLoose returns null for counts as 0.0 before addDecimal sums the
        // two and formatPrice formats the result.
        val current = SharedUtils.parseDoubleLoose(amount) ?: 0.0
        val delta = SharedUtils.parseDoubleLoose(addText) ?: 0.0
        val sum = SharedUtils.addDecimal(current, delta)
        val formatted = HabitRecordRepository.formatPrice(sum)
        CoinChangeFloatingTip.showCoinChange(ctx, null, coinUuidStr, amount, formatted, addText)
    }
}
