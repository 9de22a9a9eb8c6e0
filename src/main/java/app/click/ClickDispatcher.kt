/*
 * Routes every click through one listener whose integer kind picks a handler, and whose target and
 * payload are cast to the types that handler expects. Most branches update a selector view or an
 * adapter and then tell an attached listener's activity or view model. Others open dialogs or
 * bottom sheets, start a share or feedback flow, or write flags to the "status" shared
 * preferences. Some branches read or write state stored on the objects they act on, such as click
 * timestamps in view tags, a loading flag on an adapter and a collapsed-group set on an icon
 * adapter. A wrong pairing of kind with target or payload fails with a ClassCastException when the
 * click happens, not when the listener is built.
 */
package app.click

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.action.Action
import app.analytics.Analytics
import app.backup.BackupHelper
import app.chart.FineRankingItem
import app.dratevik.event.IconTitleBean
import app.dratevik.format.PurchaseCallback
import app.helpers.AppUtils
import app.dialog.DialogHelper
import app.dialog.habit.DialogShowListener
import app.dialog.habit.InsetsPaddingListener
import app.dialog2.DelayTaskClickListener
import app.dialog2.DelayTaskListener
import app.dialogstyle.DialogStyle
import app.velleno.callbacks.VelleNoV2Listener
import app.velleno.callbacks.VelleNoV2Listener2
import app.group.list.ContentViewHolder
import app.group.list.DelayItemViewHolder
import app.group.list.DelayTaskAdapter
import app.group.list.DialogDismissListener
import app.group.list.HabitRecordAdapter
import app.group.list.IconPickerAdapter
import app.group.list.WishListAdapter
import app.habits.HabitRecordRepository
import app.habits.ui.DayItem
import app.habits.ui.GroupItem
import app.group.list.HabitDataResult as GroupItemHolder
import app.insets.ViewInsets
import app.lifecycle.SharedUtils
import group.GroupItem as TagTabItem
import app.task.TimeSetCallback
import app.habits.dao.UiUtils
import app.toast.ToastHelper
import upsert.UpsertAdapter
import app.util.CallbackDispatcher
import app.util.DateUtils
import app.util.FlowUtils
import app.util.ProviderFunction
import app.wish.edit.DispatchFunction2
import app.wish.edit.EditWishV2Callback
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.feedback.FeedBackActivity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.FrequencySelectorView
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.GroupSelectorView
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.WeekdayPickerView
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishFrequencySelectorView
import com.peldelin.todolist.plan.wish.ui.activity.head.PlanIconActivity
import com.peldelin.todolist.plan.wish.ui.fragment.chart.DrateVikFragment
import com.peldelin.todolist.plan.wish.ui.fragment.mine.MineFragment
import com.peldelin.todolist.plan.wish.ui.widget.DismissibleTipCardView
import com.lp.common.uimodule.tagtab.TagTabListAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.Date
import per.goweii.layer.dialog.DialogLayer

/**
 * Each instance is bound to one kind for its lifetime, and target and payload must match the types
 * that kind's branch casts to; payload may be null only for a branch that never reads it.
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int,
    val payload: Any?
) : View.OnClickListener {

    /**
     * The clicked view v is read only by kinds 5, 8 and 10; the other branches work purely from
     * target and payload.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The typed text is read when the click happens, so whatever is in the field at
                // that moment is sent, and the activity then finishes.
                val activity = target as FeedBackActivity
                val contentEt = payload as EditText
                val feedbackContent = contentEt.text.toString()
                FlowUtils.sendFeedbackEmail(activity, arrayOf("support@feedback.example"), feedbackContent)
                activity.finish()
            }

            1 -> {
                val type = payload as FrequencySelectorView.FreqType
                (target as FrequencySelectorView).selectedType = type
                // The listener is only notified when one is attached; the selected type is stored
                // on the view either way, and the chips are rebuilt after the listener's activity
                // has refreshed.
                target.listener?.let { listener ->
                    val act = (listener as app.velleno.callbacks.VelleNoV2Listener).activity
                    act.viewModel.setRepeatUnit(type.id)
                    act.refreshFrequencyUi()
                    act.binding.d()
                    act.applyNegativeReward(act.viewModel.isNegativeReward)
                }
                target.rebuildChips()
                target.refreshState()
            }

            2 -> {
                val group = target as GroupItem
                val view = payload as GroupSelectorView
                // tapping the selected group again clears the selection
                val newId = if (view.selectedId == group.groupId) -1L else group.groupId
                view.selectedId = newId
                view.listener?.onProgress(newId)
                view.rebuildOptions()
            }

            3 -> {
                val dayItem = target as DayItem
                // The day's flag is toggled before the styles are refreshed, so the refreshed
                // picker already shows the new state.
                dayItem.selected = !dayItem.selected
                val picker = payload as WeekdayPickerView
                picker.refreshItemStyles()
                picker.listener?.let { selectionListener ->
                    val selectedDays = picker.days.map { it.selected }
                    val act = (selectionListener as app.velleno.callbacks.VelleNoV2Listener2).activity
                    // A fresh ArrayList copy of the per-day booleans is stored, so later toggles
                    // on the picker do not change the view model's list until the next click.
                    act.viewModel.weekDays = ArrayList(selectedDays)
                    val continuation = ProviderFunction(3)
                    val sp = AppUtils.getSharedPrefBoolean(
                        act,
                        "status",
                        "had_show_weekday_home_filter_tip",
                        false
                    )
                    // The flag is written before the tip is shown, so the tip appears at most once
                    // for as long as that preference stays true, even if showing fails.
                    if (!sp) {
                        AppUtils.setSharedPrefBoolean(
                            act,
                            "status",
                            "had_show_weekday_home_filter_tip",
                            true
                        )
                        FlowUtils.tooltipShowing = true
                        // Any tooltip already showing is dismissed first, and errors while
                        // dismissing are ignored so that the tip dialog still opens.
                        FlowUtils.currentTooltip?.let {
                            try {
                                it.dismiss()
                            } catch (_: Exception) {
                            }
                            FlowUtils.currentTooltip = null
                        }
                        val dialog = DialogLayer(act)
                        dialog.b0(R.layout.dialog_weekday_home_filter_tip)
                        DialogStyle.setDialogDimBackground(dialog)
                        dialog.c0(17)
                        dialog.a0(true)
                        dialog.w(true)
                        Analytics.setOnViewClick(dialog, R.id.btnAction, DispatchFunction2(8))
                        Analytics.setOnShow(dialog, CallbackDispatcher(21, continuation))
                        Analytics.setOnDismiss(dialog, PurchaseCallback(14))
                        dialog.P()
                    }
                }
            }

            4 -> {
                val selected = payload as WishFrequencySelectorView.FreqType
                (target as WishFrequencySelectorView).apply {
                    selectedType = selected
                    rebuildChips()
                    updateVisibility()
                    // Unlike kind 1, the chips and visibility are rebuilt before the listener's
                    // activity is told about the new repeat unit.
                    listener?.let { ll ->
                        val act = (ll as EditWishV2Callback).activity
                        act.viewModel.setRepeatUnit(selected.id)
                        act.refreshFrequencyUi()
                    }
                }
            }

            5 -> {
                // ignores clicks that come sooner than the interval stored on the view
                val now = System.currentTimeMillis()
                val v = target as View
                // A missing timestamp counts as 0 and a missing interval as -1, so a view without
                // an interval tag always lets the click through.
                val last = (v.getTag(R.id.tag_last_click_time) as Long?) ?: 0L
                val interval = (v.getTag(R.id.tag_click_interval) as Long?) ?: -1L
                val ok = now - last >= interval
                // The timestamp is updated even for a dropped click. For example, with last 1000,
                // interval 500 and taps at 1300 and 1700, the tap at 1300 is dropped, and because
                // it resets last, the tap at 1700 is dropped as well.
                v.setTag(R.id.tag_last_click_time, now)
                if (ok) {
                    (payload as Action).invoke(v)
                }
            }

            6 -> {
                (target as TagTabListAdapter).selectCallback?.onTagSelected(payload as TagTabItem)
            }

            7 -> {
                val self = target as DelayTaskAdapter
                val pos = (payload as DelayItemViewHolder).b()
                // The handler quits when the adapter has no dialog activity or the holder has no
                // position (-1). It also quits when the activity is already marked handled, in
                // which case no sheet is built.
                val callback = self.dialogActivity ?: return
                if (pos == -1) return
                val item = self.items.get(pos)
                if (callback.handled) return

                val dialog = BottomSheetDialog(callback, R.style.Theme_HabitBottomSheetDialog)
                val view = callback.layoutInflater.inflate(R.layout.dialog_delay_resolution, null)
                // The view's original padding is read before the insets listener is attached and
                // is passed to it.
                val pl = view.paddingLeft
                val pt = view.paddingTop
                val pr = view.paddingRight
                val pb = view.paddingBottom
                ViewInsets.applyInsetsListener(
                    view,
                    app.dialog.habit.InsetsPaddingListener(pl, pt, pr, pb, 2)
                )
                dialog.setContentView(view)
                dialog.setOnShowListener(
                    app.dialog.habit.DialogShowListener(
                        view,
                        2
                    )
                )
                val titleView = view.findViewById<TextView>(R.id.delayDialogTitle)
                titleView.text = item.habitsEntity.content
                val descriptionView = view.findViewById<TextView>(R.id.delayDialogDescription)
                descriptionView.text = callback.getString(R.string.delay_dialog_description)
                var last = -1L
                // If the preference cannot be read, last stays -1 and the exemption counts as
                // unused.
                try {
                    last = HabitsApplication.appContext.getSharedPreferences(
                        "status",
                        0
                    ).getLong(
                        "last_exemption_time", -1
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // the exemption is disabled when it was already used in the current period
                val shown = last > 0L &&
                        DateUtils.firstDayOfWeek(
                            Date(last)
                        ) == DateUtils.firstDayOfWeek(Date(System.currentTimeMillis()))
                val red = shown
                val immediateCard = view.findViewById<MaterialCardView>(R.id.optionImmediate)
                val laterCard = view.findViewById<MaterialCardView>(R.id.optionLater)
                val exemptionCard = view.findViewById<MaterialCardView>(R.id.optionExemption)
                val immediateLabel = view.findViewById<TextView>(R.id.labelImmediate)
                val laterLabel = view.findViewById<TextView>(R.id.labelLater)
                val exemptionLabel = view.findViewById<TextView>(R.id.labelExemption)
                val immediateDesc = view.findViewById<TextView>(R.id.descImmediate)
                val laterDesc = view.findViewById<TextView>(R.id.descLater)
                val exemptionDesc = view.findViewById<TextView>(R.id.descExemption)
                val immediateAction = view.findViewById<TextView>(R.id.actionImmediate)
                val laterAction = view.findViewById<TextView>(R.id.actionLater)
                val exemptionAction = view.findViewById<TextView>(R.id.actionExemption)
                // When the exemption is used up, its action label shows the limit text instead of
                // the cost, and its card is styled with the enabled flag false.
                exemptionAction.text = callback.getString(
                    if (!red) R.string.delay_resolution_exemption_cost else R.string.delay_resolution_exemption_limit
                )
                // Each option is highlighted when the item's stored resolution string matches that
                // option's key.
                callback.applyItemStyle(
                    immediateCard,
                    immediateLabel,
                    immediateDesc,
                    immediateAction,
                    "immediate" == item.resolution,
                    true,
                    "immediate"
                )
                callback.applyItemStyle(
                    laterCard,
                    laterLabel,
                    laterDesc,
                    laterAction,
                    "later" == item.resolution,
                    true,
                    "later"
                )
                callback.applyItemStyle(
                    exemptionCard,
                    exemptionLabel,
                    exemptionDesc,
                    exemptionAction,
                    "exemption" == item.resolution,
                    !red,
                    "exemption"
                )
                // The immediate and later cards share one listener type that differs only in the
                // option index, 0 or 1, and each receives the position and the sheet so it can act
                // on the item and dismiss the sheet.
                immediateCard.setOnClickListener(
                    DelayTaskListener(
                        pos,
                        0,
                        callback,
                        dialog
                    )
                )
                laterCard.setOnClickListener(
                    DelayTaskListener(
                        pos,
                        1,
                        callback,
                        dialog
                    )
                )
                // The exemption card gets its own listener, which is given the same enabled flag
                // that was used to style it.
                exemptionCard.setOnClickListener(
                    DelayTaskClickListener(
                        !red,
                        callback,
                        pos,
                        dialog
                    )
                )
                dialog.show()
            }

            8 -> {
                val self = target as HabitRecordAdapter
                val holder = payload as ContentViewHolder
                // The picker is opened only when both of these checks pass; otherwise the click
                // does nothing.
                if (android.support.v4.media.session.a_2.N(v)) {
                    if (com.google.firebase.b_2.e(self.activity)) {
                        // a record started less than 3 seconds ago is still in progress
                        if (self.isLoading && System.currentTimeMillis() - self.lastUpdateTime < 3000L) {
                            Log.i("debugclick", "\u6b63\u5728\u8bb0\u5f55\u4e2d\uff0c\u4e14\u65f6\u95f4\u6ca1\u8d85\u8fc73\u79d2")
                            return
                        }
                        // The loading flag and timestamp are set before the picker is shown, so
                        // rapid repeated taps hit the guard above.
                        val isLoading = true
                        self.isLoading = isLoading
                        self.lastUpdateTime = System.currentTimeMillis()
                        val calendar = DateUtils.newCalendar()
                        val positions = intArrayOf(holder.c())
                        // The picker opens at the current hour of day (Calendar field 11) and
                        // minute (field 12), not in 24-hour mode. The holder's position is passed
                        // as a one-element array.
                        val dialog = TimePickerDialog.newInstance(
                            TimeSetCallback(self, positions, holder, 3),
                            calendar.get(11),
                            calendar.get(12),
                            false
                        )
                        dialog.setOnDismissListener(DialogDismissListener(self))
                        dialog.setThemeDark(UiUtils.isDarkTheme(self.activity))
                        dialog.show(self.activity.supportFragmentManager, "TimePickerDialog")
                    }
                }
            }

            9 -> {
                val best = (target as IconPickerAdapter).holder
                // Without a holder nothing happens; without an icon adapter the branch also does
                // nothing.
                if (best == null) return
                val title = (payload as IconTitleBean).title
                val adapter = (best.target as PlanIconActivity).iconAdapter
                if (adapter != null) {
                    val collapsedGroups = adapter.collapsedGroups
                    // The title is toggled in the collapsed set, so a collapsed group expands and
                    // an expanded one collapses.
                    if (collapsedGroups.contains(title)) {
                        collapsedGroups.remove(title)
                    } else {
                        collapsedGroups.add(title)
                    }
                    adapter.rebuildRows()
                    // Both selection holders are cleared before the data change is announced,
                    // because the rows have just been rebuilt.
                    adapter.selectedHolder = null
                    adapter.selectedColorHolder = null
                    adapter.notifyDataChanged()
                }
            }

            10 -> {
                if (!android.support.v4.media.session.a_2.N(v)) return
                val pos = (payload as GroupItemHolder).position()
                val adapter = target as WishListAdapter
                // A position with no entity ends the click silently.
                val data = adapter.getEntityAt(pos) ?: return
                val wishData = data.wishEntity
                val status = wishData.status
                val ctx = adapter.context
                // Only status 0 leads to the blacklist warning; null or any other status continues
                // to the limit and price checks.
                if (status == null || status != 0) {
                    val limitReached = WishListAdapter.isRecordLimitReached(data)
                    if (limitReached) {
                        ToastHelper.showWarnWithFlag(
                            ctx.getString(R.string.wish_record_max_limit_tip),
                            false
                        )
                        return
                    }
                    val habitCoinTypeUUID = wishData?.coinTypeUUID
                    val priceMap =
                        HabitRecordRepository.instance.getPrice(habitCoinTypeUUID)
                    // A coin type with no price entry counts as a balance of 0.0, so any wish with
                    // a positive price is then refused.
                    val price = priceMap ?: 0.0
                    // A non-empty price string takes priority; if it cannot be parsed, the numeric
                    // price field is used. For example, "12.5" against a balance of 10.0 shows the
                    // not-enough-coins warning, while against 20.0 it opens the exchange
                    // confirmation.
                    val wishPrice: Double = if (data.wishEntity.wish_price_str != null &&
                            data.wishEntity.wish_price_str.length != 0
                        ) {
                        SharedUtils.parseDoubleLoose(data.wishEntity.wish_price_str)
                            ?: data.wishEntity.wish_price.toDouble()
                    } else {
                        data.wishEntity.wish_price.toDouble()
                    }
                    if (wishPrice > price) {
                        // The warning is only shown while the store fragment is attached to the
                        // adapter.
                        val fragment = adapter.wishStoreFragment
                        if (fragment != null) {
                            ToastHelper.showWarn(
                                fragment.getResources().getString(R.string.hintNotEnoughCoins)
                            )
                        }
                    } else {
                        // The confirm callback carries the adapter and the wish data, so the
                        // exchange runs only after the user confirms the dialog.
                        val cb = UpsertAdapter(8, adapter, data, false)
                        DialogHelper.showDialogWithTitle(
                            ctx,
                            AppUtils.getAppString(R.string.exchangeDialogTitle),
                            AppUtils.getAppString(R.string.exchangeDialogContent),
                            null,
                            BackupHelper.getColorSafe(R.color.colorRed),
                            null,
                            CallbackDispatcher(15, cb),
                            PurchaseCallback(8)
                        )
                    }
                } else {
                    ToastHelper.showWarnWithFlag(
                        ctx.getString(R.string.hintBlackListAchievement),
                        false
                    )
                }
            }

            11 -> {
                // The wish entity comes from payload and the context from the adapter.
                AppUtils.openTimeTask(
                    (target as WishListAdapter).context,
                    payload as WishEntity
                )
            }

            12 -> {
                val fragment = target as DrateVikFragment
                val item = payload as FineRankingItem
                // Any Throwable from opening the detail is reported under a fixed tag instead of
                // being thrown out of onClick.
                try {
                    fragment.openItemDetail(item)
                } catch (e: Throwable) {
                    DrateVikFragment.reportError("DrateVikFragment.rankingRowClick", e)
                }
            }

            13 -> {
                val frag = target as MineFragment
                val ctx = frag.activity
                val title = AppUtils.getAppString(R.string.achievementShareTitle)
                val slogan = AppUtils.getAppString(R.string.sloganShare)
                // The shared text is the slogan, a space and the payload string.
                val content = "${slogan} ${payload as String}"
                try {
                    // A standard ACTION_SEND text intent with a subject and body; a null activity
                    // means nothing starts, and errors while starting it are swallowed.
                    val share = Intent("android.intent.action.SEND")
                    share.type = "text/plain"
                    share.putExtra("android.intent.extra.SUBJECT", title)
                    share.putExtra("android.intent.extra.TEXT", content)
                    ctx?.startActivity(share)
                } catch (_: Exception) {
                }
            }

            else -> {
                // Every kind other than 0 to 13 lands here, so this branch is also the fallback
                // for unknown kinds.
                val view = target as DismissibleTipCardView
                // Payload is the preference key. It is set to true under "status" so that the tip
                // stays dismissed, and the card is then hidden with GONE (8).
                AppUtils.setSharedPrefBoolean(
                    view.getContext(),
                    "status",
                    payload as String,
                    true
                )
                view.setVisibility(8)
            }
        }
    }
}
