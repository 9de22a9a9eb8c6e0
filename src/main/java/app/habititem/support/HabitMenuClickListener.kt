/*
 * Each branch looks up the entity at the holder's current position through the helper and needs
 * the helper's fragment; if the entity, habit or fragment is null, no screen or dialog is shown.
 * Kinds 0 and 1 run only when a_2.N(view) returns true. Kind 1 builds a price string and a coin
 * label from the habit's latest record before showing its dialog. Kind 2 picks the dialog message
 * from the habit's repeat unit, status and records.
 */
package app.habititem.support

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.adapter.ActivityHost
import app.adapter.DispatchHolder
import upsert.UpsertAdapter
import app.dratevik.DeferredUiAction
import app.habits.HabitRecordRepository
import app.habits.dao.EmojiMetadataHolder
import recycler.HabitViewHolder
import app.util.DeleteConfirmHelper
import com.google.common.reflect.M_2
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper

/**
 * Acts by kind. 0 opens VelleNoV2Activity, 1 and 2 call f_2.J with string ids, and any other
 * value goes to DeleteConfirmHelper.
 */
class HabitMenuClickListener(
    val helper: HabitItemHelper,
    val positionHolder: HabitViewHolder,
    val kind: Int
) : View.OnClickListener {
    /**
     * The two-argument form fixes kind at 0, the edit screen branch.
     */
    constructor(
        positionHolder: HabitViewHolder,
        helper: HabitItemHelper
    ) : this(helper, positionHolder, 0)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                if (android.support.v4.media.session.a_2.N(view)) {
                    val curClickPos: Int = positionHolder.getCurrentPosition()
                    if (curClickPos >= 0) {
                        // The menu is closed before the entity is read, so it closes even when no
                        // screen opens.
                        helper.closeMenu()
                        val entity: HabitWithRecordEntity? = helper.getEntityAt(curClickPos)
                        if (entity != null) {
                            val frag: Fragment? = helper.fragment
                            if (frag != null) {
                                val intent: Intent = Intent(frag.activity, VelleNoV2Activity::class.java)
                                intent.putExtra("HabitsEntityExtra", entity)
                                // Request code 1 lets the fragment match the edit screen's result.
                                frag.startActivityForResult(intent, 1)
                            }
                        }
                    }
                }
            }
            1 -> {
                if (android.support.v4.media.session.a_2.N(view)) {
                    val curClickPos: Int = positionHolder.getCurrentPosition()
                    val entity: HabitWithRecordEntity? = helper.getEntityAt(curClickPos)
                    val habit: HabitsEntity? = entity?.habitsEntity
                    // Kind 1 goes on only when at least one record falls in the current unit.
                    if (habit != null && entity != null && entity.getHadRecordedNumInUnit(-1L) > 0) {
                        // most recent record by record time
                        var lastRecord: HabitsRecordEntity? = null
                        val recordList: List<HabitsRecordEntity>? = entity.habitsRecordEntityList
                        if (recordList != null) {
                            val iterator: Iterator<HabitsRecordEntity> = recordList.iterator()
                            if (iterator.hasNext()) {
                                // A linear scan keeps the first record as the running maximum; the
                                // strict comparison keeps the earlier record on ties, so times 5,
                                // 9, 9 pick the first 9.
                                var max: HabitsRecordEntity = iterator.next()
                                if (iterator.hasNext()) {
                                    var maxTime: Long = max.recordTimeLong
                                    do {
                                        val item: HabitsRecordEntity = iterator.next()
                                        val curValue: Long = item.recordTimeLong
                                        if (maxTime < curValue) {
                                            max = item
                                            maxTime = curValue
                                        }
                                    } while (iterator.hasNext())
                                }
                                lastRecord = max
                            }
                        }
                        var recordCoinType: String? = lastRecord?.notNullCoinTypeUUID
                        // Without a latest record, or without a coin type on it, the habit's own
                        // coinTypeUUID is used, which may also be null.
                        if (lastRecord == null || recordCoinType == null) {
                            recordCoinType = habit.coinTypeUUID
                        }
                        val repo: HabitRecordRepository = HabitRecordRepository.instance
                        // No price is formatted until the price cache holds a map; after that, an
                        // empty or null coin type looks up "default", and a missing price formats
                        // as 0.0.
                        val priceMaps: Map<*, *>? = repo.priceCache.value as Map<*, *>?
                        val forcedPriceStr: String? = if (priceMaps == null) {
                            null
                        } else {
                            val key: String = if (recordCoinType != null && recordCoinType.isNotEmpty()) recordCoinType else "default"
                            val price: Double? = repo.getPrice(key)
                            HabitRecordRepository.formatPrice(price ?: 0.0)
                        }
                        val lastRealCoin: String? = lastRecord?.real_coin
                        // The label prefers the record's real_coin, then the habit's coins_str,
                        // then coins; coins_str is asserted non-null and throws if null.
                        val recordedCoinsLabel: String? = if (lastRealCoin != null && lastRealCoin.length > 0) {
                            lastRealCoin
                        } else {
                            val coinsStr: String = habit.coins_str!!
                            if (coinsStr.length > 0) coinsStr else java.lang.String.valueOf(habit.coins)
                        }
                        val fragment: Fragment? = helper.fragment
                        if (fragment != null) {
                            val dialogCallback =
                                EmojiMetadataHolder(forcedPriceStr, recordedCoinsLabel, helper, recordCoinType, 26)
                            // f_2.J receives the activity, an UpsertAdapter built with 16 and the
                            // callback, and four string resource ids.
                            com.bumptech.glide.f_2.J(
                                fragment.requireActivity(),
                                UpsertAdapter(16, habit, dialogCallback, false),
                                2132017491,
                                2132017489,
                                2132017493,
                                2132017476)
                        }
                    }
                }
            }
            2 -> {
                // Kind 2 runs without the a_2.N gate.
                val curClickPos: Int = positionHolder.getCurrentPosition()
                val entity: HabitWithRecordEntity? = helper.getEntityAt(curClickPos)
                if (entity != null) {
                    val frag: Fragment? = helper.fragment
                    if (frag != null) {
                        val dialogCallback = DispatchHolder(20, helper)
                        val habit: HabitsEntity? = entity.habitsEntity
                        if (habit != null) {
                            var showBackfillOption: Boolean = false
                            val repeatUnit: Int? = habit.repeat_unit
                            // showBackfillOption is true only for repeat_unit 0, a status that is
                            // null or non-zero, and a non-empty record list; it changes only the
                            // second string id passed to f_2.J.
                            if (repeatUnit != null && repeatUnit == 0) {
                                val status: Int? = habit.habits_status
                                if (status == null || status != 0) {
                                    val list: List<HabitsRecordEntity>? = entity.habitsRecordEntityList
                                    if (list != null && !list.isEmpty()) {
                                        showBackfillOption = true
                                    }
                                }
                            }
                            val dialogAction = UpsertAdapter(13, habit, dialogCallback, false)
                            if (showBackfillOption) {
                                com.bumptech.glide.f_2.J(
                                    frag.requireActivity(),
                                    dialogAction,
                                    2132017491,
                                    2132017479,
                                    2132017493,
                                    2132017476)
                            } else {
                                com.bumptech.glide.f_2.J(
                                    frag.requireActivity(),
                                    dialogAction,
                                    2132017491,
                                    2132017488,
                                    2132017493,
                                    2132017476)
                            }
                        }
                    }
                }
            }
            else -> {
                // Other kinds open the delete dialog; host is null when the activity isn't an
                // ActivityHost, and the HabitItemCallback built with 21 is wrapped in a
                // DeferredUiAction built with 1.
                val curClickPos: Int = positionHolder.getCurrentPosition()
                val entity: HabitWithRecordEntity? = helper.getEntityAt(curClickPos)
                val habitData: HabitsEntity? = entity?.habitsEntity
                if (habitData != null) {
                    val fragment: Fragment? = helper.fragment
                    if (fragment != null) {
                        val dialogCallback = HabitItemCallback<Unit>(21, helper)
                        val activity: FragmentActivity? = fragment.activity
                        val host: ActivityHost? = activity as? ActivityHost
                        DeleteConfirmHelper.showDeleteHabitDialog(host, habitData, DeferredUiAction(1, dialogCallback))
                    }
                }
            }
        }
    }
}
