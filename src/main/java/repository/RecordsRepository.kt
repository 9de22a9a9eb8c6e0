/*
 * Merges the habit and wish record lists into one list, sorted newest first, and publishes it. A
 * change in either source triggers a full merge that reads the current values of both sources.
 */
package repository

import androidx.lifecycle.MediatorLiveData
import app.habits.HabitRecordRepository
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import java.util.Calendar

/**
 * The habit and wish records together, newest first (the recent-records card reads them); built on
 * the record repository's two lists.
 */
class RecordsRepository private constructor() {
    /**
     * A single shared instance, so the two sources are registered only once.
     */
    companion object {
        @JvmField
        val instance = RecordsRepository()
    }

    val historicRecords = MediatorLiveData<List<HistoricRecordsEntity>>()

    init {
        val source = HabitRecordRepository.instance
        historicRecords.addSource(source.habitRecords) { merge() }
        historicRecords.addSource(source.wishRecords) { merge() }
    }

    private fun merge() {
        val calendar = Calendar.getInstance()
        val all = ArrayList<HistoricRecordsEntity>()
        for (list in listOf(HabitRecordRepository.instance.habitRecords.value, HabitRecordRepository.instance.wishRecords.value)) {
            (list as? List<*>)?.filterIsInstanceTo(all)
        }
        // Sorts by the record time the repository computes. sortedByDescending is stable, so
        // records with equal times keep the habit-before-wish order.
        historicRecords.value = all.sortedByDescending { HabitRecordRepository.getRecordTimeMillis(it, calendar) }
    }
}
