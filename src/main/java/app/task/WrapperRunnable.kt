package app.task

import androidx.lifecycle.LiveData
import app.habits.HabitRecordRepository
import app.habits.TaskRunnable
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity

/**
 * Work that app.habits.TaskRunnable kind 0 hands to the "taskThread" looper; kind picks the role.
 * Kind 4: target is that TaskRunnable (owner the HabitRecordRepository; first, second and third the
 * habit, wish and fine record stores) and the coin balance of each coin type is worked out from the
 * three lists. Kind 6: target is the Runnable to run.
 */
class WrapperRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            4 -> {
                val loader = target as TaskRunnable
                val repository = loader.owner as HabitRecordRepository
                val habits = records(loader.first)
                val wishes = records(loader.second)
                val fines = records(loader.third)
                // Each record's getValue is signed: habit records earn, wish records and fines
                // spend. A record without a coin type counts under "default", as getPrice reads it.
                val balances = HashMap<String, Double>()
                for (record in habits + wishes + fines) {
                    val coinType = record.coinTypeUUID?.takeIf { it.isNotEmpty() } ?: "default"
                    balances[coinType] = (balances[coinType] ?: 0.0) + record.value
                }
                repository.habitRecords.postValue(habits)
                repository.wishRecords.postValue(wishes)
                repository.priceCache.postValue(balances)
            }
            else -> (target as Runnable).run()
        }
    }

    private fun records(store: Any?): List<HistoricRecordsEntity> {
        val value = (store as LiveData<*>).value as? List<*> ?: return emptyList()
        return value.filterIsInstance<HistoricRecordsEntity>()
    }
}
