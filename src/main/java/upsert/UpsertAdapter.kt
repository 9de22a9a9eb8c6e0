package upsert

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import app.dialog.DialogActionListener
import app.files.BackgroundExecutor
import app.group.list.WishListAdapter
import app.group.list.WishRecordDeleteTask
import app.habits.HabitRecordRepository
import app.util.DataTask
import app.util.DateUtils
import app.util.Task
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity

/**
 * One class serving three roles; [kind] selects the role and [first]/[second] hold its state.
 * - 8: confirms buying a wish (first = WishListAdapter, second = WishWithRecordEntity).
 * - 13: restarts an ended habit (first = HabitsEntity, second = the list callback that refreshes).
 * - 16: undoes the habit's check-ins of this unit (first = HabitsEntity, second = the coin-change
 *   holder whose tip shows the coins given back).
 * - 25: Room upsert (first = insertion adapter, second = update adapter).
 */
class UpsertAdapter(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val flag: Boolean
) : Task, DialogActionListener {

    @Suppress("UNCHECKED_CAST")
    private val upsertion: EntityUpsertionAdapter<Any> by lazy {
        EntityUpsertionAdapter(first as EntityInsertionAdapter<Any>, second as EntityDeletionOrUpdateAdapter<Any>)
    }

    /** Inserts the entity, or updates its row when the primary key is already taken. */
    fun upsert(entity: Any) = upsertion.upsert(entity)

    @Suppress("UNCHECKED_CAST")
    fun upsert(entities: Iterable<*>) = upsertion.upsert(entities as Iterable<Any>)

    override fun execute() {
        when (kind) {
            8 -> buyWish()
            16 -> BackgroundExecutor.execute(DataTask(first as HabitsEntity, 4, second))
            // The restart runs as DataTask kind 3, whose result step refreshes the list.
            else -> BackgroundExecutor.execute(DataTask(first as HabitsEntity, 3, second))
        }
    }

    override fun cancel() {
    }

    override fun onAction() = execute()

    /**
     * Writes one purchase record priced at the wish's price string (or its price), closes a
     * one-time wish, and shows the balance falling by the price.
     */
    private fun buyWish() {
        val adapter = first as WishListAdapter
        val data = second as WishWithRecordEntity
        val wish = data.wishEntity
        val priceStr = wish.wish_price_str
        val price = if (priceStr != null && priceStr.isNotEmpty()) priceStr else wish.wish_price.toString()
        val record = WishRecordEntity().apply {
            coinTypeUUID = wish.coinTypeUUID
            wish_id = wish.wish_id
            record_time = DateUtils.formatDateTime(System.currentTimeMillis())
            real_coin = price
        }
        val repository = HabitRecordRepository.instance
        // No balance text while the price cache is still empty; the coin tip is then skipped.
        val balance = if (repository.priceCache.getValue() == null) {
            null
        } else {
            val uuid = wish.coinTypeUUID
            HabitRecordRepository.formatPrice(repository.getPrice(if (uuid.isNullOrEmpty()) "default" else uuid) ?: 0.0)
        }
        val oneTime = wish.repeat_unit != null && wish.repeat_unit == 0
        BackgroundExecutor.execute(WishRecordDeleteTask(oneTime, wish, record, balance, adapter, data, "-$price"))
    }
}
