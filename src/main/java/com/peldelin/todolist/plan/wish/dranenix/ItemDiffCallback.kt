/*
 * Decides, for a RecyclerView's DiffUtil, whether an old and a new list element are the same
 * entry, whether its shown data changed, and what refresh hint to pass along. One instance serves
 * one list shape, chosen by the integer kind fixed at construction, and every method branches on
 * it. Kind must therefore match the element types the list holds, or the unchecked casts throw.
 * DiffUtil calls areItemsTheSame first, areContentsTheSame only for pairs it matched, and
 * getChangePayload only for matched pairs whose contents differ. Kinds 3 and 5 return a
 * RefreshType hint from the payload step, and the other kinds use the default payload.
 */
package com.peldelin.todolist.plan.wish.dranenix

import android.annotation.SuppressLint
import android.util.Log
import androidx.recyclerview.widget.DiffUtil
import app.calendar.CalendarEvent
import app.group.list.GroupHeaderItem
import app.group.list.WishItem
import app.habititem.support.Copyable
import app.habititem.support.HabitGroupShowEntity
import app.habititem.support.HabitItemShowEntity
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity
import com.peldelin.todolist.plan.wish.ui.adapter.RefreshType
import group.GroupItem

/**
 * A generic DiffUtil.ItemCallback that works for specific use cases.
 *
 * @param kind What kind of comparison to perform.
 */
class ItemDiffCallback(@JvmField val kind: Int) :
    DiffUtil.ItemCallback<Any>() {

    /**
     * Most kinds match on a stable id field after an unchecked cast, so an element of another type
     * throws ClassCastException instead of returning false. Kind 3 and the fallback branch test
     * types first and answer false for mixed pairs.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            // Kind 0 matches on type alone, so two mood items with the same type value count as
            // the same entry even if their other fields differ. What changed between them is left
            // to areContentsTheSame.
            0 -> (oldItem as BaseMoodItem).type == (newItem as BaseMoodItem).type
            1-> (oldItem as GroupItem).id== (newItem as GroupItem).id
            2 -> (oldItem as GroupEntity).group_id == (newItem as GroupEntity).group_id
            // Kind 3 mixes group headers and habit cards in one list. A header and a card never
            // match each other, so DiffUtil treats such a pair as a removal plus an insertion.
            3 -> {
                when {
                    oldItem is HabitGroupShowEntity && newItem is HabitGroupShowEntity -> {
                        oldItem.groupEntity.group_id == newItem.groupEntity.group_id
                    }
                    oldItem is HabitItemShowEntity && newItem is HabitItemShowEntity -> {
                        // The !! makes a card whose habitsEntity is null throw a
                        // NullPointerException during diffing, so the list may only hold cards
                        // with a loaded habit.
                        val oldHabitItem = (oldItem as HabitItemShowEntity).habitWithRecordEntity.habitsEntity!!
                        val newHabitItem = (newItem as HabitItemShowEntity).habitWithRecordEntity.habitsEntity!!
                        // Use habit ID as it's the most reliable unique identifier.
                        oldHabitItem.habits_id == newHabitItem.habits_id
                    }
                    else -> false
                }
            }
            // Kinds 4 and 5 share this identity rule. They differ only in the content and payload
            // steps below.
            4 ->
                ((oldItem as HabitWithRecordEntity).habitsEntity!!.habits_id ==
                        (newItem as HabitWithRecordEntity).habitsEntity!!.habits_id)
            5 ->
                ((oldItem as HabitWithRecordEntity).habitsEntity!!.habits_id ==
                        (newItem as HabitWithRecordEntity).habitsEntity!!.habits_id)

            // Calendar events match by id, and the log call is written on every comparison for
            // kind 6, whatever the result.
            6 -> (oldItem as CalendarEvent).id == (newItem as CalendarEvent).id.also {
                Log.i("rowan", "areItemsTheSame ")
            }

            // Besides an equal record_id, the runtime classes must match. For example, two records
            // with record_id 7 but different concrete classes give false, so they are treated as
            // separate entries.
            7 -> ((oldItem as HistoricRecordsEntity).record_id ==
                    (newItem as HistoricRecordsEntity).record_id)
                    && (oldItem.javaClass == newItem.javaClass)

            8 -> ((oldItem as WishGroupEntity).group_id ==
                    (newItem as WishGroupEntity).group_id)

            else -> when {
                // Any kind outside 0 to 8 lands here. Wish rows match by wish_id and group headers
                // by groupId, and any other pairing, including a wish against a header, is false.
                oldItem is WishItem && newItem is WishItem -> {
                    (oldItem as WishItem).wishWithRecord.wishEntity.wish_id ==
                            (newItem as WishItem).wishWithRecord.wishEntity.wish_id
                }
                oldItem is GroupHeaderItem && newItem is GroupHeaderItem -> {
                    (oldItem as GroupHeaderItem).groupId == (newItem as GroupHeaderItem).groupId
                }
                else -> false
            }
        }

    }

    /**
     * Returning true tells DiffUtil to leave the bound row alone. Returning false sends the pair
     * to getChangePayload and then to a rebind.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {

        return when (kind) {
            0 -> {
                when {
                    // Notes are compared field by field rather than through equals. The
                    // attachments are compared as whatever attachments() returns, using that
                    // value's own equality.
                    oldItem is DraneNixItem && newItem is DraneNixItem -> {
                        val oldNote = oldItem.detail.note
                        val newNote = newItem.detail.note
                        oldNote.id == newNote.id &&
                                oldNote.time == newNote.time &&
                                oldNote.content == newNote.content &&
                                oldNote.title == newNote.title &&
                                oldNote.mood == newNote.mood &&
                                oldItem.detail.attachments() == newItem.detail.attachments()
                    }
                    // A header counts as unchanged whenever its header id matches, so a change in
                    // any other header field alone does not trigger a rebind.
                    oldItem is MoodHeaderItem && newItem is MoodHeaderItem -> {
                        oldItem.header.id == newItem.header.id
                    }
                    else -> false
                }
            }
            // Group rows count as changed only when title or state differs. Other GroupItem fields
            // are ignored here.
            1-> (oldItem as GroupItem).title == (newItem as GroupItem).title && oldItem.state == (newItem
                as GroupItem).state
            2 -> (oldItem as GroupEntity).group_name === (newItem as GroupEntity).group_name
            3 -> {
                when {
                    // A habit group header is unchanged only if id, name and sort_num all match. A
                    // reorder that changes sort_num alone still counts as a content change.
                    oldItem is HabitGroupShowEntity && newItem is HabitGroupShowEntity -> {
                        oldItem.groupEntity.group_id == newItem.groupEntity.group_id &&
                                oldItem.groupEntity.group_name == newItem.groupEntity.group_name &&
                                oldItem.groupEntity.sort_num == newItem.groupEntity.sort_num
                    }
                    oldItem is HabitItemShowEntity && newItem is HabitItemShowEntity -> {
                        val oldHabitWithRecord = (oldItem as HabitItemShowEntity).habitWithRecordEntity
                        val newHabitWithRecord = (newItem as HabitItemShowEntity).habitWithRecordEntity
                        val oldH = oldHabitWithRecord.habitsEntity!!
                        val newH = newHabitWithRecord.habitsEntity!!
                        // This compares the habit's stored settings and display flags one by one,
                        // plus only the size of the record list and the coin type's icon. A record
                        // edited in place, with the count unchanged, does not make the card differ
                        // here. A null habitsRecordEntityList throws at the !!.
                        oldH.content == newH.content &&
                                oldH.begin_time == newH.begin_time &&
                                oldH.end_time == newH.end_time &&
                                oldH.create_time == newH.create_time &&
                                oldH.type == newH.type &&
                                oldH.when_show_in_week == newH.when_show_in_week &&
                                oldHabitWithRecord.habitsRecordEntityList!!.size ==
                                newHabitWithRecord.habitsRecordEntityList!!.size &&
                                oldH.customize_day_unit == newH.customize_day_unit &&
                                oldH.notice_times == newH.notice_times &&
                                oldH.habits_status == newH.habits_status &&
                                oldH.coins == newH.coins &&
                                oldH.aphorism == newH.aphorism &&
                                oldH.repeat_unit == newH.repeat_unit &&
                                oldH.icon_path == newH.icon_path &&
                                oldH.icon_theme_color == newH.icon_theme_color &&
                                oldH.coins_str == newH.coins_str &&
                                oldH.target_start_time == newH.target_start_time &&
                                oldH.target_num == newH.target_num &&
                                oldH.num_incircle == newH.num_incircle &&
                                oldH.reduce_coin_per == newH.reduce_coin_per &&
                                oldH.random_range == newH.random_range &&
                                oldH.description == newH.description &&
                                oldH.taskDuration == newH.taskDuration &&
                                oldH.taskLeftDuration == newH.taskLeftDuration &&
                                oldH.showDescriptionCard == newH.showDescriptionCard &&
                                oldH.showWeekHeatmap == newH.showWeekHeatmap &&
                                oldH.showMonthHeatmap == newH.showMonthHeatmap &&
                                oldH.showYearHeatmap == newH.showYearHeatmap &&
                                oldH.boolIsTargetNonInterruptible == newH.boolIsTargetNonInterruptible &&
                                oldH.coinTypeUUID == newH.coinTypeUUID &&
                                oldH.fineCoinTypeUUID == newH.fineCoinTypeUUID &&
                                oldHabitWithRecord.coinTypeEntity?.icon == newHabitWithRecord.coinTypeEntity?.icon
                    }
                    else -> false
                }
            }
            // Kind 4 always reports a change, so each matched pair is rebound on every diff. No
            // payload branch exists for kind 4, so it gets the default payload.
            4 -> false

            // Kind 5 checks the same fields as the kind 3 habit card, read directly from
            // HabitWithRecordEntity. A null habitsEntity or habitsRecordEntityList throws here.
            5 -> {
                val oldH = (oldItem as HabitWithRecordEntity).habitsEntity!!
                val newH = (newItem as HabitWithRecordEntity).habitsEntity!!
                oldH.content == newH.content&&
                        oldH.begin_time == newH.begin_time&&
                        oldH.end_time == newH.end_time&&
                        oldH.create_time == newH.create_time&&
                        oldH.type == newH.type&&
                        oldH.when_show_in_week ==newH.when_show_in_week&&
                        oldItem.habitsRecordEntityList!!.size ==
                        newItem.habitsRecordEntityList!!.size&&
                        oldH.customize_day_unit == newH.customize_day_unit&&
                        oldH.notice_times == newH.notice_times&&
                        oldH.habits_status == newH.habits_status&&
                        oldH.coins == newH.coins &&
                        oldH.aphorism == newH.aphorism &&
                        oldH.repeat_unit == newH.repeat_unit &&
                        oldH.icon_path == newH.icon_path && oldH.icon_theme_color == newH.icon_theme_color &&
                        oldH.coins_str == newH.coins_str &&
                        oldH.target_start_time == newH.target_start_time &&
                        oldH.target_num == newH.target_num&&
                        oldH.boolIsTargetNonInterruptible == newH.boolIsTargetNonInterruptible &&
                        oldH.num_incircle == newH.num_incircle &&
                        oldH.reduce_coin_per == newH.reduce_coin_per &&
                        oldH.random_range == newH.random_range &&
                        oldH.description == newH.description &&
                        oldH.taskDuration == newH.taskDuration &&
                        oldH.taskLeftDuration == newH.taskLeftDuration &&
                        oldH.showDescriptionCard == newH.showDescriptionCard &&
                        oldH.showWeekHeatmap == newH.showWeekHeatmap &&
                        oldH.showMonthHeatmap == newH.showMonthHeatmap &&
                        oldH.showYearHeatmap == newH.showYearHeatmap &&
                        oldH.coinTypeUUID == newH.coinTypeUUID &&
                        oldH.fineCoinTypeUUID == newH.fineCoinTypeUUID &&// 同时判断金币图标
                        oldItem.coinTypeEntity?.icon == newItem.coinTypeEntity?.icon
            }

            // Calendar events count as unchanged when their content matches. Other event fields do
            // not cause a rebind.
            6 -> {
                Log.i("rowan", "areContentsTheSame")

                (oldItem as CalendarEvent).content == (newItem as CalendarEvent).content
            }

            7 ->
                ((oldItem as HistoricRecordsEntity).value === (newItem as HistoricRecordsEntity).value &&
                        (oldItem).record_time == (newItem as HistoricRecordsEntity).record_time &&
                        (oldItem).description == (newItem).description &&
                        (oldItem).icon_path == (newItem).icon_path)

            // Wish groups count as changed only when their name differs.
            8 -> (oldItem as WishGroupEntity).group_name == (newItem as WishGroupEntity).group_name

            else -> {
                when {
                    oldItem is WishItem && newItem is WishItem -> {
                        val oldWishWithRecord = (oldItem as WishItem).wishWithRecord
                        val newWishWithRecord = (newItem as WishItem).wishWithRecord
                        // A wish row changes when any listed wish field differs, when its number
                        // of records changes, or when hadRecordedTimesInUnit or the coin type icon
                        // differs. For example, a record list growing from 2 to 3 entries is
                        // enough to return false. wishRecordEntityList must be non-null or the !!
                        // throws.
                        oldWishWithRecord.wishEntity.wish_content ==
                                newWishWithRecord.wishEntity.wish_content &&
                                oldWishWithRecord.wishEntity.wish_price ==
                                newWishWithRecord.wishEntity.wish_price &&
                                oldWishWithRecord.wishEntity.status ==
                                newWishWithRecord.wishEntity.status &&
                                oldWishWithRecord.wishRecordEntityList!!.size ==
                                newWishWithRecord.wishRecordEntityList!!.size &&

                                oldWishWithRecord.wishEntity.icon_path ==
                                newWishWithRecord.wishEntity.icon_path &&
                                oldWishWithRecord.wishEntity.icon_theme_color ==
                                newWishWithRecord.wishEntity.icon_theme_color &&
                                oldWishWithRecord.hadRecordedTimesInUnit ==
                                newWishWithRecord.hadRecordedTimesInUnit &&
                                oldWishWithRecord.wishEntity.record_maxcount_in_unit_time ==
                                newWishWithRecord.wishEntity.record_maxcount_in_unit_time &&
                                oldWishWithRecord.wishEntity.wish_price_str ==
                                newWishWithRecord.wishEntity.wish_price_str &&
                                oldWishWithRecord.wishEntity.description ==
                                newWishWithRecord.wishEntity.description &&
                                oldWishWithRecord.wishEntity.taskDuration ==
                                newWishWithRecord.wishEntity.taskDuration &&
                                oldWishWithRecord.wishEntity?.coinTypeUUID ==
                                newWishWithRecord.wishEntity?.coinTypeUUID &&
                                oldWishWithRecord.wishEntity?.repeat_unit ==
                                newWishWithRecord.wishEntity?.repeat_unit &&
                                oldWishWithRecord.wishEntity?.customize_day_unit ==
                                newWishWithRecord.wishEntity?.customize_day_unit &&
                                oldWishWithRecord.wishEntity?.record_maxcount_in_unit_time ==
                                newWishWithRecord.wishEntity?.record_maxcount_in_unit_time &&
                                oldWishWithRecord.wishEntity?.showDescriptionCard ==
                                newWishWithRecord.wishEntity?.showDescriptionCard &&
                                oldWishWithRecord.wishEntity?.showWeekHeatmap ==
                                newWishWithRecord.wishEntity?.showWeekHeatmap &&
                                oldWishWithRecord.wishEntity?.showMonthHeatmap ==
                                newWishWithRecord.wishEntity?.showMonthHeatmap &&
                                oldWishWithRecord.wishEntity?.showYearHeatmap ==
                                newWishWithRecord.wishEntity?.showYearHeatmap &&
                                oldWishWithRecord.coinTypeEntity?.icon ==
                                newWishWithRecord.coinTypeEntity?.icon
                    }
                    // Group headers rely on GroupHeaderItem's own equals for the content check.
                    oldItem is GroupHeaderItem && newItem is GroupHeaderItem -> {
                        (oldItem as GroupHeaderItem) == (newItem as GroupHeaderItem)
                    }
                    else -> false
                }
            }

        }

    }

    /**
     * Kinds 3 and 5 build a RefreshType hint in two tiers. The first tier is the habit's display
     * configuration, and a difference there yields ALL. If only the second tier, the
     * record-related fields, differs, the hint is RECORD. DiffUtil hands the returned object to
     * the adapter's payload-aware bind.
     */
    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        if (kind == 3) { // Only for the Habit Show list
            // Both items must implement Copyable or this cast throws, before any of the type tests
            // below run.
            val oldShowItem = oldItem as Copyable
            val newShowItem = newItem as Copyable

            // Case 1: The item is a Group Header
            if (oldShowItem is HabitGroupShowEntity && newShowItem is HabitGroupShowEntity) {
                // Any group header that reaches this step gets a full refresh.
                return RefreshType.ALL
            }

            // Case 2: The item is a Habit Card
            if (oldShowItem is HabitItemShowEntity && newShowItem is HabitItemShowEntity) {
                val oldHabitWithRecord = oldShowItem.habitWithRecordEntity
                val newHabitWithRecord = newShowItem.habitWithRecordEntity
                val oldH = oldHabitWithRecord.habitsEntity!!
                val newH = newHabitWithRecord.habitsEntity!!

                // This block checks only for visual configuration changes
                val isVisualChange = (
                        oldH.content == newH.content &&
                                oldH.begin_time == newH.begin_time &&
                                oldH.end_time == newH.end_time &&
                                oldH.create_time == newH.create_time &&
                                oldH.type == newH.type &&
                                oldH.when_show_in_week == newH.when_show_in_week &&
                                oldH.customize_day_unit == newH.customize_day_unit &&
                                oldH.coins == newH.coins && // Use == for numbers
                                oldH.aphorism == newH.aphorism &&
                                oldH.repeat_unit == newH.repeat_unit &&
                                oldH.icon_path == newH.icon_path &&
                                oldH.icon_theme_color == newH.icon_theme_color &&
                                oldH.coins_str == newH.coins_str &&
                                oldH.boolIsTargetNonInterruptible == newH.boolIsTargetNonInterruptible&&
                                oldH.reduce_coin_per == newH.reduce_coin_per &&
                                oldH.random_range == newH.random_range &&
                                oldH.description == newH.description &&
                                oldH.taskDuration == newH.taskDuration &&
                                oldH.taskLeftDuration == newH.taskLeftDuration &&
                                oldH.showDescriptionCard == newH.showDescriptionCard &&
                                oldH.showWeekHeatmap == newH.showWeekHeatmap &&
                                oldH.showYearHeatmap == newH.showYearHeatmap &&
                                oldH.coinTypeUUID == newH.coinTypeUUID &&
                                oldH.fineCoinTypeUUID == newH.fineCoinTypeUUID &&
                                // 同时判断金币图标
                                oldHabitWithRecord.coinTypeEntity?.icon == newHabitWithRecord.coinTypeEntity?.icon
                        )

                // isVisualChange is true when all the display fields above are equal. A false
                // value means at least one differs, for example a new icon_path, and the whole
                // card is redrawn.
                if (!isVisualChange) {
                    return RefreshType.ALL
                }

                // This is reached only when all display fields match. The second group covers the
                // record count, the target fields, notice_times and habits_status. For example, a
                // record list growing from 3 to 4 entries with nothing else changed gives false
                // here and RECORD below.
                val isFullHabitChange =
                    (
                            // Changes to any of these only need a record refresh.
                            oldHabitWithRecord.habitsRecordEntityList!!.size ==
                                    newHabitWithRecord.habitsRecordEntityList!!.size &&
                                    oldH.num_incircle == newH.num_incircle &&
                                    oldH.target_start_time == newH.target_start_time &&
                                    oldH.target_num == newH.target_num &&
                                    oldH.notice_times == newH.notice_times &&
                                    oldH.habits_status == newH.habits_status
                            )

                // RECORD signals that only record-related fields moved, so the adapter can limit
                // its refresh to those.
                if (!isFullHabitChange) {
                    return RefreshType.RECORD
                }
            }

            // Fallback for any other case
            Log.d("LPM_ANIM", "HabitShowItemDiffHelper: Returning RefreshType.ALL for something else")
            // Habit cards whose two field groups both match also end here with ALL. So does any
            // pair that is neither two headers nor two cards.
            return RefreshType.ALL
        }
        // Kind 5 applies the same two tiers to bare HabitWithRecordEntity items. Unlike kind 3, it
        // returns null when both tiers match.
        if (kind == 5) {
            // These casts assume a kind 5 list holds only HabitWithRecordEntity items, with
            // non-null habitsEntity and habitsRecordEntityList.
            val oldHabitWithRecord = oldItem as HabitWithRecordEntity
            val newHabitWithRecord = newItem as HabitWithRecordEntity
            val oldH = oldHabitWithRecord.habitsEntity!!
            val newH = newHabitWithRecord.habitsEntity!!

            // Visual configuration changes need a full refresh
            val isVisualSame = (
                    oldH.content == newH.content &&
                            oldH.begin_time == newH.begin_time &&
                            oldH.end_time == newH.end_time &&
                            oldH.create_time == newH.create_time &&
                            oldH.type == newH.type &&
                            oldH.when_show_in_week == newH.when_show_in_week &&
                            oldH.customize_day_unit == newH.customize_day_unit &&
                            oldH.coins == newH.coins &&
                            oldH.aphorism == newH.aphorism &&
                            oldH.repeat_unit == newH.repeat_unit &&
                            oldH.icon_path == newH.icon_path &&
                            oldH.icon_theme_color == newH.icon_theme_color &&
                            oldH.coins_str == newH.coins_str &&
                            oldH.boolIsTargetNonInterruptible == newH.boolIsTargetNonInterruptible &&
                            oldH.reduce_coin_per == newH.reduce_coin_per &&
                            oldH.random_range == newH.random_range &&
                            oldH.description == newH.description &&
                            oldH.taskDuration == newH.taskDuration &&
                            oldH.showDescriptionCard == newH.showDescriptionCard &&
                            oldH.showWeekHeatmap == newH.showWeekHeatmap &&
                            oldH.showMonthHeatmap == newH.showMonthHeatmap &&
                            oldH.showYearHeatmap == newH.showYearHeatmap &&
                            oldH.coinTypeUUID == newH.coinTypeUUID &&
                            oldH.fineCoinTypeUUID == newH.fineCoinTypeUUID &&
                            oldHabitWithRecord.coinTypeEntity?.icon == newHabitWithRecord.coinTypeEntity?.icon
                    )

            // Any display difference, such as a changed coinTypeUUID, forces a full card redraw.
            if (!isVisualSame) {
                return RefreshType.ALL
            }

            // Changes to any of these only need a record refresh
            val isRecordSame = (
                    oldHabitWithRecord.habitsRecordEntityList!!.size ==
                            newHabitWithRecord.habitsRecordEntityList!!.size &&
                            oldH.num_incircle == newH.num_incircle &&
                            oldH.target_start_time == newH.target_start_time &&
                            oldH.target_num == newH.target_num &&
                            oldH.notice_times == newH.notice_times &&
                            oldH.habits_status == newH.habits_status
                    )

            // A null payload means the adapter gets a plain full rebind. For example, if only
            // habits_status differs the result is RECORD, and if neither tier differs it is null.
            return if (isRecordSame) null else RefreshType.RECORD
        }
        // Other kinds use the default payload
        return super.getChangePayload(oldItem, newItem)
    }
}
