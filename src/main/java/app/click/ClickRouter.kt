/*
 * Routes clicks from many screens through one View.OnClickListener: kind picks a branch, and that
 * branch casts target to the one type it expects. A target of the wrong type throws
 * ClassCastException only when the click happens, not at construction. Most branches finish an
 * activity, dismiss a dialog or call the target's own method. A few also persist a preference,
 * update a SettingsLiveData value or start another activity. Kind and target are fixed for the
 * life of the listener, and any kind above 21 falls to the web-page back handling at the end.
 */
package app.click

import app.velleno.callbacks.GroupDialogCallbacks as ReminderCallbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.sidesheet.SideSheetDialog
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.feature.privacy.OnlineLongTextPageActivity
import com.peldelin.todolist.plan.wish.feedback.FeedBackActivity
import com.peldelin.todolist.plan.wish.dranenix.DraneNixLauncher as DraneNixNavigator
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import com.peldelin.todolist.plan.wish.ui.activity.LaunchActivity
import com.peldelin.todolist.plan.wish.ui.activity.ListStyleActivity
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.CoinRewardInputView
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.GroupSelectorView
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.ReminderListView
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.TimerToggleView
import com.peldelin.todolist.plan.wish.ui.activity.head.PlanIconActivity
import com.peldelin.todolist.plan.wish.ui.activity.language.LanguageActivity
import com.peldelin.todolist.plan.wish.ui.activity.style.group.GroupStyleActivity
import com.peldelin.todolist.plan.wish.ui.activity.style.item.ItemStyleActivity
import com.peldelin.todolist.plan.wish.ui.dialog.WishBuyCongratulationDialog
import com.lp.common.uimodule.rate.RateDialog
import com.lp.common.uimodule.switcher.SwitchButton
import com.lp.common.uimodule.web.SimpleWebActivity

import com.peldelin.todolist.plan.wish.config.AppConfig as AppSettings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

import app.binding.HabitFormBinding as AnimTipsHost

import app.dialog.habit.launchToListStyleCoroutine

import app.group.list.WishListAdapter as ActionSheet

import state.Mutables as SettingsLiveData

import textfield.ClearTextDelegate
import textfield.DropdownDelegate
import textfield.PasswordToggleDelegate

import tracking.AnalyticsProvider

import app.helpers.AppUtils

// Shared click listener; kind selects which action runs on target.
class ClickRouter(
    val kind: Int,
    val target: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val m = target
        when (kind) {
        0 -> {
            (m as FeedBackActivity).finish()
        }
        1 -> {
            // A tap outside the sheet: the dialog's own outside-touch handler cancels it when it
            // is cancelable and the theme lets an outside touch close the window.
            (m as SideSheetDialog).findViewById<View>(com.google.android.material.R.id.touch_outside)?.performClick()
        }
        2 -> {
            // The field's existing text is cleared in place. The icon refresh runs whenever the
            // field exists, even if its text was null.
            val delegate = m  as ClearTextDelegate
            val editText: EditText? = delegate.editText
            if (editText != null) {
                val text = editText.text
                if (text != null) {
                    text.clear()
                }
                delegate.refreshIconState()
            }
        }
        3 -> {
            (m  as DropdownDelegate).toggle()
        }
        4 -> {
            // Masking is flipped: a field without PasswordTransformationMethod gets one, and a
            // masked field gets null, which shows plain text.
            val toggle = m  as PasswordToggleDelegate
            val field: TextView? = toggle.editText
            if (field != null) {
                // The cursor position is read before the switch and restored after it, so the
                // cursor stays where the user left it; a negative value means no selection, and
                // nothing is restored.
                val selectionEnd = field.getSelectionEnd()
                val current: TextView? = toggle.editText
                if (current == null || current.getTransformationMethod() !is PasswordTransformationMethod) {
                    toggle.editText.setTransformationMethod(PasswordTransformationMethod.getInstance())
                } else {
                    toggle.editText.setTransformationMethod(null)
                }
                if (selectionEnd >= 0) {
                    toggle.editText.setSelection(selectionEnd)
                }
                toggle.refreshIconState()
            }
        }
        5 -> {
            (m  as TimeTaskActivity).handleBackPress()
        }
        6 -> {
            // Setting the window flags sits in its own try, so a failure there never stops the
            // navigation below.
            val activity = m  as LaunchActivity
            Log.d("Splash2", "goStylePickerActivity()")
            try {
                activity.getWindow().setFlags(2048, 2048)
            } catch (e: Exception) { }
            try {
                val intent = Intent(activity, ListStyleActivity::class.java)
                // Kind 17 reads this same extra to decide whether leaving the style screen should
                // open MainActivity. Finishing this activity keeps it off the back stack.
                intent.putExtra("IS_FROM_GUDIE", true)
                activity.startActivity(intent)
                activity.finish()
            } catch (e: Exception) {
                // Fall back to a coroutine when starting the activity directly fails.
                val scope = CoroutineScope(Job())
                scope.launch(Dispatchers.Main) { launchToListStyleCoroutine(activity) }
            }
        }
        7 -> {
            // Every click records that the animation tip was used, even if it was already
            // recorded.
            AppUtils.setSharedPrefBoolean(HabitsApplication.instance, "status", "had_click_anim_tips", true)
            val host = m  as AnimTipsHost
            com.bumptech.glide.f_2.x(host.lyAnim)
            val animContent: View = host.animContent
            // Visibility toggles between 0 and 8. The indicator is selected exactly when the
            // content is shown.
            if (animContent.getVisibility() == 0) {
                animContent.setVisibility(8)
                host.animIndicator.setSelected(false)
            } else {
                animContent.setVisibility(0)
                host.animIndicator.setSelected(true)
            }
        }
        8 -> {
            m as CoinRewardInputView
        }
        9 -> {
            // If no listener is attached, the click does nothing.
            val listener = (m  as GroupSelectorView).listener
            if (listener != null) {
                listener.onComplete()
            }
        }
        10 -> {
            // The listener must be a ReminderCallbacks, or the cast throws. Sending true on the
            // host view model's refreshEvent is the only effect here.
            val listener = (m  as ReminderListView).listener
            if (listener != null) {
                val viewModel = (listener as ReminderCallbacks).host.viewModel
                viewModel.refreshEvent.k(true)
            }
        }
        11 -> {
            val toggleView = m  as TimerToggleView
            // Each click passes the opposite of the current enabledState, so the feature flips on
            // every tap.
            toggleView.setFeatureEnabled(!toggleView.enabledState)
        }
        12 -> {
            (m  as MaterialDatePicker<*>).p()
            throw NullPointerException()
        }
        13 -> {
            (m  as PlanIconActivity).handleClick()
        }
        14 -> {
            (m  as LanguageActivity).finish()
        }
        15 -> {
            // A rating below 5 with a callback set opens feedback, with the callback cast to
            // MainActivity and a colour passed as MAIN_COLOR. A rating of exactly 5 opens the
            // store page. For example, 4.5 opens feedback and 5.0 opens the store, while a low
            // rating with no callback only dismisses. The dialog is dismissed in every case.
            val dialog = m  as RateDialog
            val callback = dialog.callback
            if (callback != null) {
                val rating = dialog.rating
                val activity = (callback  as MainActivity)
                if (rating < 5.0f) {
                    val color = activity.getResources().getColor(2131100647)
                    val intent = Intent(activity, FeedBackActivity::class.java)
                    intent.putExtra("MAIN_COLOR", color)
                    activity.startActivity(intent)
                }
            }
            if (dialog.rating == 5.0f) {
                try {
                    val context = dialog.requireActivity()
                    if (context != null) {
                        // The market URI needs an app that handles it; when none is installed,
                        // ActivityNotFoundException leads to the toast instead.
                        context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName())))
                    }
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(dialog.activity, "No App Store installed on device", 0).show()
                }
            }
            dialog.dismiss()
        }
        16 -> {
            (m  as SwitchButton).toggle(true, true)
        }
        17 -> {
            // The chosen style is always saved to preferences and AppSettings. The live value, and
            // the analytics event, change only when the stored value differs. isV is the inverse
            // of groupHorizontal, so a horizontal choice logs "isV:false". Analytics failures are
            // swallowed.
            val activity = m  as GroupStyleActivity
            val isGroupH = activity.isGroupH
            AppUtils.setSharedPrefBoolean(HabitsApplication.instance, "status", "isGroupH", isGroupH)
            AppSettings.groupHorizontal = isGroupH
            val liveData = SettingsLiveData.groupH
            if (liveData.d() != isGroupH) {
                liveData.i(isGroupH)
                val isV = !AppSettings.groupHorizontal
                try {
                    val analytics = AnalyticsProvider.get()
                    val bundle = Bundle()
                    val s = "isV:" + isV
                    bundle.putString("groupStyle", s)
                    analytics.logEvent("style", bundle)
                    Log.i("appevent", "switchGroupStyle isV:" + isV)
                } catch (e: Exception) { }
            }
            // This extra is set by kind 6. Arriving from that flow opens MainActivity with
            // extra_skip_splash; otherwise the screen just closes.
            if (activity.getIntent().getBooleanExtra("IS_FROM_GUDIE", false)) {
                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra("extra_skip_splash", true)
                activity.startActivity(intent)
                activity.finish()
            } else {
                activity.finish()
            }
        }
        18 -> {
            (m  as ItemStyleActivity).finish()
        }
        19 -> {
            (m  as SimpleWebActivity).finish()
        }
        20 -> {
            (m  as ActionSheet).dismissGuide()
        }
        21 -> {
            // A dialog with a task duration opens the time-task screen for its WishEntity.
            // Otherwise DraneNixNavigator starts with the wish id and its record-time style.
            // Either way the dialog is dismissed, even when the entity is not a WishEntity or the
            // activity is gone.
            val dialog = m  as WishBuyCongratulationDialog
            if (dialog.hasTaskDuration) {
                val entity = dialog.taskEntity
                if (entity != null && entity is WishEntity) {
                    val activity = dialog.activity
                    if (activity != null) {
                        TimeTaskActivity.openTimeTask(activity, entity)
                    }
                }
                dialog.dismiss()
            } else {
                val entity = dialog.taskEntity
                if (entity != null && entity is WishEntity) {
                    val activity = dialog.activity
                    if (activity != null) {
                        val wishEntity = entity as WishEntity
                        // The !! throws if draneNixRecordTimeStyle is null, so a WishEntity
                        // reaching this branch needs that field set.
                        DraneNixNavigator.start(activity, 0L, wishEntity.wish_id, 0, wishEntity.draneNixRecordTimeStyle!!.toInt(), 0, 0L, 490)
                    }
                }
                dialog.dismiss()
            }
        }
        else -> {
            // Back first walks the web view's history. The activity finishes only when there is no
            // web view or nothing is left to go back to.
            val activity = m  as OnlineLongTextPageActivity
            val webView = activity.webView
            if (webView == null || !webView.canGoBack()) {
                activity.finish()
            } else {
                val currentWebView = activity.webView
                if (currentWebView != null) {
                    currentWebView.goBack()
                }
            }
        }
        }
    }


}

/** The picker's selection under the name ClickRouter kind 12 reads (nothing in the tree builds that kind). */
internal fun MaterialDatePicker<*>.p(): Any? = selection
