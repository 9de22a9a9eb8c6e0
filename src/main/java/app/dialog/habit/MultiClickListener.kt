/*
 * One click listener class shared by several screens. kind selects the branch, and target, data
 * and extra are cast to whatever that branch expects, so a mismatched combination throws
 * ClassCastException at click time. The branches apply a chosen chart mode or data type from a
 * sheet, open a first-day-of-week picker, and animate group expand arrows. Others pick icons and
 * theme colors behind a paid check, change a ranking range through a cache, or hand a picked habit
 * or wish id to a callback. The listener keeps no state; every change lands on the objects passed
 * in.
 */
package app.dialog.habit

import android.content.Intent
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import app.chart.ChartTask
import app.chart.DrateVikViewModel
import app.dratevik.event.IconAsset
import app.dratevik.event.IconThemeColorBean
import app.group.list.CardPairViewHolder
import app.group.list.GroupHeaderItem
import app.group.list.HabitListAdapter
import app.group.list.IconPickerAdapter
import app.group.list.IconViewHolder
import app.group.list.BindingViewHolder as WishGroupViewHolder
import app.group.list.WishListAdapter
import app.habititem.support.HabitBaseViewHolder
import app.habititem.support.HabitGroupShowEntity
import app.dialog.habit.FirstDayOfWeekCallback as ActionCallback
import app.habits.dao.UiUtils
import app.habits.ui2.HabitsListCallback
import app.picker.HabitPickItem
import app.picker.WishPickItem
import app.wish2.WishStoreCallback
import com.bumptech.glide.f_2
import com.drake.brv.b_2
import com.drake.brv.d_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity
import com.peldelin.todolist.plan.wish.ui.activity.head.PlanIconActivity
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity
import com.peldelin.todolist.plan.wish.ui.fragment.chart.DrateVikFragment
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment
import com.lp.channel.google.GoogleHandle

class MultiClickListener(
    val target: Any?,
    val data: Any?,
    val extra: Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
        when (kind) {
            0 -> {
                // Kind 0 is created by HabitDataClickListener's mode sheet, with the option key as
                // data and the sheet as extra.
                val activity = target as ModularHabitDataActivity
                val previousMode = data as String
                val dialog = extra as BottomSheetDialog

                // The chart is refreshed only when data differs from activity.mode. Picking the
                // current mode just closes the sheet.
                if (activity.mode != previousMode) {
                    activity.mode = previousMode
                    activity.updateModeLabel()
                    activity.refreshChart(activity.periodType)
                }
                dialog.dismiss()
            }

            1 -> {
                // Kind 1 does the same for ModularWishDataActivity's dataType, but redraws with
                // activity.mode as the argument.
                val activity = target as ModularWishDataActivity
                val previousType = data as String
                val dialog = extra as BottomSheetDialog

                if (activity.dataType != previousType) {
                    activity.dataType = previousType
                    activity.updateDataTypeLabel()
                    activity.refreshChart(activity.mode)
                }
                dialog.dismiss()
            }

            2 -> {
                // Kind 2 passes the entry, data, extra and the clicked view unchanged to b_2.s.
                b_2.s(
                    target as Map.Entry<*, *>,
                    data as d_2,
                    extra as b_2,
                    v
                )
            }

            3 -> {
                val activity = target as SettingsActivity
                val title = activity.getString(R.string.select_day_week)
                // The same array is handed to ActionCallback, so the picker callback works on this
                // instance.
                val dialog = extra as IntArray
                // This local v shadows the clicked view, which is why NAME_SHADOWING is
                // suppressed. The stored value is passed minus one, so a stored 1 becomes position
                // 0.
                val v = dialog[0]
                val days = data as Array<String>
                f_2.M(
                    activity,
                    days,
                    title,
                    v - 1,
                    ActionCallback(activity, dialog, days, 12)
                )
            }

            4 -> {
                // Here v is the arrow's animator. It turns to 0 degrees when the group id,
                // converted with toInt(), is in expandedGroups, and to -90 otherwise, over 120 ms.
                val v = (target as HabitBaseViewHolder).getBinding<app.binding.ItemIconTextBinding>().expandArrow.animate()
                val adapter = data as HabitListAdapter

                val item = extra as HabitGroupShowEntity
                v.rotation(if (adapter.expandedGroups.contains(item.groupEntity.getGroup_id().toInt())) 0f else -90f)
                v.setDuration(120).start()
                // The callback is nullable; without one, only the arrow animates.
                adapter.callback?.invoke(item)
            }

            5 -> {
                val v = target as IconPickerAdapter
                val icon = data as IconAsset
                // The icon is recorded as selected before any check. This holds even when
                // activityHolder is null, or when the paid check opens VipActivity instead of
                // calling selectIcon.
                v.selectedIcon = icon
                if (v.activityHolder != null) {
                    if (!icon.vipOnly) {
                        v.selectIcon(icon, extra as IconViewHolder)
                    } else {
                        UiUtils.ensureInitialized()
                        if (GoogleHandle.isVip()) {
                            v.selectIcon(icon, extra as IconViewHolder)
                        } else {
                            // Users without a paid status who pick a paid-only icon are sent to
                            // VipActivity, started from the adapter's context.
                            v.context.startActivity(
                                Intent(
                                    v.context,
                                    VipActivity::class.java
                                )
                            )
                        }
                    }
                }
            }

            6 -> {
                val v = target as IconPickerAdapter
                val icon = data as IconThemeColorBean
                v.themeColor = icon
                val activityHolder = extra as CardPairViewHolder
                val holder = v.selectedColorHolder
                // f_2.x runs on the previous holder's divider only when a previous holder has a
                // color with a different id. Clicking the color already selected therefore skips
                // this call, but the clicked divider still gets f_2.E.
                if (holder != null && holder.colorBean != null && holder.colorBean!!.id != icon.id && v.selectedColorHolder != null && v.selectedColorHolder!!.divider != null) {
                    f_2.x(v.selectedColorHolder!!.divider!!)
                }
                f_2.E(activityHolder.divider)
                v.selectedColorHolder = activityHolder
                // activityHolder must be set here or !! throws, and its owner must be a
                // PlanIconActivity. The preview card then takes the theme's lessColor.
                val cVar = v.activityHolder!!
                val planIconActivity = cVar.owner as PlanIconActivity
                planIconActivity.selectedIconTheme = icon
                planIconActivity.previewCard?.setCardBackgroundColor(
                    icon.lessColor
                )
            }

            7 -> {
                // Kind 7 turns the arrow to 0 when the item is collapsed and to -90 otherwise.
                // Without a detailState, only the arrow moves; with one, the group id is toggled
                // in the fragment's collapsedGroupIds and the list is rebuilt.
                val v = (target as WishGroupViewHolder).binding.expandArrow.animate()
                val item = data as GroupHeaderItem
                v.rotation(if (item.collapsed) 0f else -90f)
                v.setDuration(120).start()
                val adapter = extra as WishListAdapter
                val detailState = adapter.detailState
                if (detailState != null) {
                    val snapshot = detailState.owner
                    val activity = snapshot as WishStoreV2Fragment

                    val groupId = item.groupId
                    if (activity.collapsedGroupIds.contains(groupId)) {
                        activity.collapsedGroupIds.remove(groupId)
                    } else {
                        activity.collapsedGroupIds.add(groupId)
                    }
                    activity.refreshWishList()
                }
            }

            8 -> {
                val fragment = target as DrateVikFragment
                val dialog = extra as BottomSheetDialog
                val option = data as Pair<String, String>

                try {
                    // rankingRange is written before buildRankingKey(-1) runs, so a key built from
                    // the view model's state sees the new range.
                    fragment.viewModel?.rankingRange = option.second

                    fragment.rankingRangeText?.setText(option.first + " ▾")
                    val viewModel = fragment.viewModel
                    if (viewModel != null) {
                        // 仅刷新排行：有缓存直接展示，否则异步加载
                        try {
                            val key = viewModel.buildRankingKey(-1)
                            val cached = viewModel.rankingCache[key]
                            // A cached result is published only when its key differs from
                            // currentRankingKey, so re-picking the range already shown does
                            // nothing. On a miss, the next id from rankingRequestId tags a
                            // ChartTask run on the view model's executor.
                            if (cached != null) {
                                if (viewModel.currentRankingKey != key) {
                                    viewModel.currentRankingKey = key
                                    DrateVikViewModel.publish(viewModel.rankingLiveData, cached, true)
                                }
                            } else {
                                val requestId = viewModel.rankingRequestId.incrementAndGet()
                                viewModel.executor().execute(ChartTask(requestId, 1, viewModel, key))
                            }
                        } catch (e: Throwable) {
                            DrateVikViewModel.logError("refreshRankingOnly", e)
                        }
                    }
                    // An error inside the refresh is logged and the sheet still closes. An earlier
                    // error, such as one from setting the text, skips dismiss and is logged under
                    // the fragment's tag.
                    dialog.dismiss()
                } catch (e: Throwable) {
                    DrateVikFragment.logError("DrateVikFragment.rankingRangeClick", e)
                }
            }

            9 -> {
                // HapticFeedbackConstants.CONFIRM exists only from API 30, so older versions fall
                // back to VIRTUAL_KEY. v!! throws if the clicked view is null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    v!!.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                } else {
                    v!!.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
                val item = data as HabitPickItem
                // The picked habit id reaches the callback before the sheet is dismissed.
                val habitId = item.id
                (target as HabitsListCallback).invoke(
                    habitId
                )
                (extra as BottomSheetDialog).dismiss()
            }

            else -> {
                // Every kind above 9 handles a WishPickItem the same way, passing its id to
                // WishStoreCallback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    v!!.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                } else {
                    v!!.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
                val item = data as WishPickItem
                val wishId = item.id
                (target as WishStoreCallback).invoke(wishId)
                (extra as BottomSheetDialog).dismiss()
            }
        }
    }
}
