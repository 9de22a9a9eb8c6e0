/*
 * Runs one of eight kinds of database work and then reacts to it, with kind choosing both the
 * branch in doInBackground and the matching branch in onPostExecute. payload carries the entity,
 * list or view model that the work reads, and source carries what is told about it afterwards: a
 * Runnable, a view model, a holder of UI pieces or a ProviderFunction. For each kind,
 * onPostExecute casts result to what that kind's background branch returns, so the two must stay
 * in step. Kind 6 and any unlisted kind delete a list inside one Room transaction and return true,
 * which is the condition for their ProviderFunction to run.
 */
package app.util

import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.appcompat.widget.M_2
import androidx.room.RoomDatabase
import app.lifecycle.SharedUtils
import coroutine.CoroutineLauncher
import app.habits.CoinTimeBuilder
import app.habits.HabitsRepository
import app.habits.WishDeleteTask
import app.habits.background.SortComparator
import app.habits.dao.EmojiMetadataHolder
import app.habits.dao.EntityDeletionUpdateBinder
import app.habits2.HabitsWidgetCache
import app.adapter.DispatchHolder
import app.velleno.callbacks.ActivityTask
import app.wish.edit.EditWishViewModel
import app.wish2.WishViewModel
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.calendar.CalendarProviderManager
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity
import com.peldelin.todolist.plan.wish.ui.info.CoinChangeFloatingTip
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper
import java.util.ArrayList
import java.util.Collections

/**
 * Background task; [kind] selects the work done in [doInBackground] and the handling in [onPostExecute].
 */
@Suppress("UNCHECKED_CAST")
class DataTask(
    val payload: Any?,
    val kind: Int,
    val source: Any?
) : app.files.BackgroundTask() {

    /**
     * Builds the kind 2 task, which writes result over the wish the view model is editing and
     * afterwards sets the view model's dialog event to true.
     */
    constructor(source: EditWishViewModel, result: WishEntity): this(
        payload = result,
        kind = 2,
        source = source
    )

    override fun doInBackground(): Any? = when (kind) {
        // Kinds 0 and 1 differ only in the repository call, deleteHabit versus
        // deleteHabitAndRecords; both first pass the habit's notice_times to deleteHabitsByIds.
        0 -> {
            val t = payload as HabitsEntity
            DeleteConfirmHelper.deleteHabitsByIds(t.notice_times)
            HabitsRepository.deleteHabit(t.habits_id)
            null
        }
        1 -> {
            val t = payload as HabitsEntity
            DeleteConfirmHelper.deleteHabitsByIds(t.notice_times)
            HabitsRepository.deleteHabitAndRecords(t.habits_id)
            null
        }
        2 -> {
                var existing = (source as EditWishViewModel).editingWish
                val updated = payload as WishEntity
                if (existing != null) {
                        // Taking the edited wish's id makes the update replace that row; with no
                        // wish being edited, the payload goes to WishDeleteTask on the global
                        // scope instead, which inserts it as a new wish.
                        updated.wish_id = existing!!.wishEntity.wish_id
                        HabitsDataBase.getInstance().wishDao().update(updated)
                        d1_2.F(HabitsApplication.instance)
                    } else {
                        CoroutineLauncher.launch(CoroutineLauncher.globalScope(), null, null, WishDeleteTask(updated, null), 3)
                    }
                null
            }
        3 -> {
            // All edits below go to the copySelf result rather than to payload itself, and that
            // copy is what gets saved.
            val habit = (payload as HabitsEntity).copySelf()
            // A habit with repeat_unit 0 has its old records deleted before it is saved again.
            if (habit.repeat_unit == 0) {
                HabitsRepository.deleteRecordsOfHabit(habit.habits_id)
            }
            // Status is reset to 0 and the habit is placed after all existing ones: with 12 habits
            // counted, main_sort_number becomes 13.
            habit.habits_status = 0
            habit.main_sort_number = HabitsRepository.getHabitCount() + 1
            // Calendar work happens only for a non-empty notice_times; an ERROR status skips it,
            // MISSING takes its own path, and any other status also needs permission.
            if (habit.notice_times != null && !habit.notice_times!!.isEmpty()) {
                val calStatus = com.bumptech.glide.d_2.r()
                if (calStatus == CalendarProviderManager.CalendarProviderStatus.MISSING) {
                    com.bumptech.glide.d_2.H(habit, habit.notice_times!!)
                } else if (calStatus != CalendarProviderManager.CalendarProviderStatus.ERROR) {
                    val context = HabitsApplication.instance
                    // Below Android M the permission test passes at once; from M on, both checks
                    // must return PERMISSION_GRANTED.
                    val hasEventPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                            || (SystemServices.checkCalendarPermission(context) == PackageManager.PERMISSION_GRANTED
                            && M_2.c(context) == PackageManager.PERMISSION_GRANTED)
                    if (hasEventPermission) {
                        val noticeTimes = habit.notice_times!!
                        // The branch depends on whether notice_times contains a colon; only the
                        // call without a colon receives the text itself.
                        if (noticeTimes.contains(":")) {
                            com.bumptech.glide.d_2.I(habit, false)
                        } else {
                            com.bumptech.glide.d_2.P(habit, noticeTimes)
                        }
                    } else {
                        android.util.Log.i("CalendarControlHelp", "skip restore habit calendar event: calendar permission not granted")
                    }
                }
            }
            // The habit is saved even when calendar handling was skipped or permission was
            // missing.
            HabitsRepository.saveHabit(habit)
            null
        }
        4 -> {
            val habit = payload as HabitsEntity
            // The in-cycle count drops only when num_incircle is above zero and the d1_2.v check
            // on target_start_time is false, so this path never takes it below 0: 3 becomes 2, 0
            // stays 0.
            if (!d1_2.v(habit.target_start_time) && habit.num_incircle!! > 0) {
                habit.num_incircle = habit.num_incircle!! - 1
                HabitsRepository.saveHabit(habit)
            }
            // The newest record is removed whether or not the count changed.
            val habitId = habit.habits_id!!
            // habits_id must be non-null here, or the !! throws before any record is deleted.
            HabitsRepository.deleteRecordsOfHabit(habitId, true)
            val noticeTimes = habit.notice_times
            if (noticeTimes != null && !noticeTimes.isEmpty()) {
                com.bumptech.glide.d_2.I(habit, true)
            }
            null
        }
        // Splits wishes by showMode: mode 1 keeps status 1, mode 2 keeps status 0, any other mode
        // keeps all. Every wish, kept or not, goes through resetCompletedWishes, which collects
        // entries into resetWishes.
        5 -> {
            val matchedWishes = ArrayList<WishWithRecordEntity>()
            val resetWishes = ArrayList<WishEntity>()
            val vm = payload as WishViewModel
            val mode = vm.showMode
            val wishes = source as List<WishWithRecordEntity>
            if (mode == 1) {
                val openWishes = ArrayList<WishWithRecordEntity>()
                var i = 0
                val size = wishes.size
                while (i < size) {
                    val wish = wishes[i]
                    WishViewModel.resetCompletedWishes(wish, resetWishes)
                    val status = wish.wishEntity.status
                    // A null status is never matched, in either mode.
                    if (status != null && status == 1) {
                        openWishes.add(wish)
                    }
                    i++
                }
                matchedWishes.addAll(openWishes)
            } else if (mode == 2) {
                val completedWishes = ArrayList<WishWithRecordEntity>()
                var i = 0
                val size = wishes.size
                while (i < size) {
                    val wish = wishes[i]
                    WishViewModel.resetCompletedWishes(wish, resetWishes)
                    val status = wish.wishEntity.status
                    if (status != null && status == 0) {
                        completedWishes.add(wish)
                    }
                    i++
                }
                matchedWishes.addAll(completedWishes)
            } else {
                for (wish in wishes) {
                    WishViewModel.resetCompletedWishes(wish, resetWishes)
                }
                matchedWishes.addAll(wishes)
            }
            // The per-unit counts below are written onto these copySelf results, not onto the
            // items of the source list.
            val filteredResult = matchedWishes.map { it.copySelf() }
            android.util.Log.i("lpnum", "setupNumFinishUnitInfoForWish")
            if (!filteredResult.isEmpty()) {
                // One timestamp serves all wishes, so every count is measured against the same
                // moment.
                val ts = System.currentTimeMillis()
                for (wish in filteredResult) {
                    val w = wish.wishEntity
                    if (w != null) {
                        wish.hadRecordedTimesInUnit = HabitsWidgetCache.countWishRecordsInUnit(wish.wishRecordEntityList, w, ts)
                    }
                }
            }
            // unless finished wishes are shown, keep only those still below their limit
            val finalFilteredResult = if (vm.showMode != 2 && vm.finishedVisible.get() != true) {
                val underLimit = ArrayList<WishWithRecordEntity>()
                var i = 0
                val size = filteredResult.size
                while (i < size) {
                    val wish = filteredResult[i]
                    // A wish stays when its recorded times are strictly below
                    // record_maxcount_in_unit_time: 2 of 3 stays, 3 of 3 is dropped. Either cast
                    // to Int throws if its value is null.
                    if ((wish.hadRecordedTimesInUnit as Int) < (wish.wishEntity.record_maxcount_in_unit_time as Int)) {
                        underLimit.add(wish)
                    }
                    i++
                }
                underLimit as List<WishWithRecordEntity>
            } else {
                filteredResult as List<WishWithRecordEntity>
            }
            if (!finalFilteredResult.isEmpty()) {
                try {
                    // Any failure while sorting is swallowed, and the list is returned in whatever
                    // order it then has rather than failing the task.
                    Collections.sort(finalFilteredResult, SortComparator(7))
                } catch (_: AssertionError) {
                } catch (_: Exception) {
                }
            }
            // Wishes collected by resetCompletedWishes are written back in one insertAll, and only
            // when there are any.
            if (!resetWishes.isEmpty()) {
                HabitsDataBase.getInstance().wishDao().insertAll(resetWishes)
                d1_2.F(HabitsApplication.instance)
            }
            finalFilteredResult
        }
        6 -> {
            // Kind 6 and the default kind share one pattern: check that no suspending transaction
            // is open, begin, delete the payload list through the binder, mark success, and always
            // end in finally, so a throwing delete leaves the transaction unmarked and rolled
            // back.
            val single = HabitsDataBase.getInstance().checkedChangeListener()
            val blah = payload as ArrayList<*>
            (single.database as RoomDatabase).assertNotSuspendingTransaction()
            (single.database as RoomDatabase).beginTransaction()
            try {
                (single.updateAdapter as EntityDeletionUpdateBinder).deleteEntities(blah)
                (single.database as RoomDatabase).setTransactionSuccessful()
            } finally {
                (single.database as RoomDatabase).endTransaction()
            }
            true
        }
        else -> {
            // The same transaction pattern, with the wish group DAO's colorIds binder doing the
            // delete.
            val dao = HabitsDataBase.getInstance().wishGroupDao()
            val rewards = payload as ArrayList<*>
            (dao.database as RoomDatabase).assertNotSuspendingTransaction()
            (dao.database as RoomDatabase).beginTransaction()
            try {
                (dao.colorIds as EntityDeletionUpdateBinder).deleteEntities(rewards)
                (dao.database as RoomDatabase).setTransactionSuccessful()
            } finally {
                (dao.database as RoomDatabase).endTransaction()
            }
            true
        }
    }

    /**
     * Only kind 5 (a list) and kind 6 and the default kind (a Boolean) read result; the other
     * kinds act on source alone.
     */
    override fun onPostExecute(result: Any?) {
        when (kind) {
            // Kind 0 accepts a null source and then does nothing; kind 1 throws on null.
            0 -> {
                (source as Runnable?)?.run()
            }
            1 -> {
                (source as Runnable).run()
            }
            2 -> {
                (source as EditWishViewModel).dialogEvent.setValue(true)
            }
            3 -> {
                ((source as DispatchHolder).target as HabitItemHelper).refreshItems()
            }
            4 -> {
                // Nothing is shown when coinText is null. Texts that do not parse count as 0.0;
                // the change is negated before formatting, and that figure is combined with
                // coinUpdated through addDecimal to give the other amount shown.
                val payHolder = source as EmojiMetadataHolder
                val coinUpdated = payHolder.coinText as String?
                if (coinUpdated != null) {
                    val rewards = payHolder.changeText as String?
                    val formatted = CoinTimeBuilder.formatPrice(-(SharedUtils.parseDoubleLoose(rewards) ?: 0.0))
                    CoinChangeFloatingTip.showCoinChange(
                        (payHolder.helper as HabitItemHelper).mContext, null,
                        payHolder.label as String?, coinUpdated,
                        CoinTimeBuilder.formatPrice(SharedUtils.addDecimal(SharedUtils.parseDoubleLoose(coinUpdated) ?: 0.0, SharedUtils.parseDoubleLoose(formatted) ?: 0.0)), formatted)
                }
            }
            5 -> {
                val wishWithRecords = result as List<WishWithRecordEntity>
                Log.w("LP_TAB", ">>> [9] WishVM: 后台计算完成, 结果数量=" + wishWithRecords.size + ", 即将更新showData")
                val vm = payload as WishViewModel
                // The list is pushed to refreshTrigger first, then filterState is set true exactly
                // when that list is empty.
                vm.refreshTrigger.setValue(wishWithRecords)
                if (wishWithRecords.isEmpty()) {
                    vm.filterState.set(true)
                } else {
                    vm.filterState.set(false)
                }
            }
            6 -> {
                    // The ProviderFunction runs only when the background branch reported true.
                    if (result as Boolean) { (source as ProviderFunction).invoke() }
                    Unit
                }
            else -> {
                    if (result as Boolean) { (source as ProviderFunction).invoke() }
                    Unit
                }
        }
    }
}
