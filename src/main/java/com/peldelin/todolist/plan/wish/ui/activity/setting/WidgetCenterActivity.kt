/*
 * Hub screen that previews the weekly habit widget and the plan list widget, switches between
 * them, counts placed widgets and shows a pin-to-home-screen hint sheet. A broadcast receiver for
 * the pin-succeeded action is registered in onCreate and unregistered in onDestroy. The hint and
 * toast flags work in pairs: onPause marks a shown item as dismissed, and onResume or regained
 * window focus then schedules a delayed hide on the decor view. showPinDialog picks the hint text
 * from the default launcher's package name, falling back to Build.MANUFACTURER.
 */
package com.peldelin.todolist.plan.wish.ui.activity.setting

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.gms.internal.measurement.d1_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.appwidget.PlanListAppWidget
import com.peldelin.todolist.plan.wish.appwidget.WeeklyHabitAppWidget
import receivers.PinReceiver
import utils.CalendarUtils
import icons.IconRenderer
import compat.ReceiverCompat
import widgetpreview.WidgetRenderer
import launcher.LauncherVendor
import launcher.VendorHint
import settings.CardSizeRunnable
import settings.CenterClickListener
import settings.DelayedHideRunnable
import settings.WidgetType
import dialogs.DialogClickListener
import dialogs.DialogShowListener
import java.util.Locale
import kotlin.math.roundToInt
import app.base2.BaseActivity

class WidgetCenterActivity : BaseActivity() {

    override fun getView(): View = findViewById(R.id.root)

    /**
     * Read by updateModeToggle to decide which button and icon appear selected.
     */
    var widgetType = WidgetType.WEEKLY
    /**
     * Together with hintDismissed, decides whether onResume schedules the delayed hint hide.
     */
    var hintShown = false
    var hintDismissed = false
    /**
     * Cleared by cancelPendingHide along with the hint flags.
     */
    var pendingAction: String? = null
    var pendingCount = 0
    var toastShown = false
    var toastDismissed = false
    /**
     * Posted on the decor view by postHintDismissal and removed again in cancelPendingHide and
     * onDestroy.
     */
    val hideHintRunnable = DelayedHideRunnable(this, 0)
    /**
     * Must stay registered from onCreate to onDestroy, because unregisterReceiver throws for a
     * receiver that is not registered.
     */
    val pinReceiver = PinReceiver(2, this)
    /**
     * Posted by postToastDismissal and removed in onDestroy.
     */
    val hideToastRunnable = DelayedHideRunnable(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_center_activity)
        d1_2.A0(this, findViewById(R.id.root), this, false)

        findViewById<View>(R.id.back_button).setOnClickListener(CenterClickListener(this, 1))
        findViewById<View>(R.id.share_button).setOnClickListener(CenterClickListener(this, 2))
        findViewById<View>(R.id.weekly_mode_button).setOnClickListener(CenterClickListener(this, 3))
        findViewById<View>(R.id.plan_list_mode_button).setOnClickListener(CenterClickListener(this, 4))
        findViewById<View>(R.id.active_widgets_card).setOnClickListener(CenterClickListener(this, 5))
        findViewById<View>(R.id.preview_pin_button).setOnClickListener(CenterClickListener(this, 0))

        val filter = IntentFilter("com.peldelin.todolist.plan.wish.action.PLAN_LIST_WIDGET_PIN_SUCCEEDED")
        // On API 33 and up registration goes through ReceiverCompat; older versions use the plain
        // overload, with its missing-export-flag lint warning suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.register(this, pinReceiver, filter)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            registerReceiver(pinReceiver, filter)
        }
    }

    override fun onResume() {
        super.onResume()
        updateModeToggle()
        updateWidgetCount()

        // Only a hint that was shown and then left behind by a pause gets its hide scheduled on
        // return.
        if (hintShown && hintDismissed) postHintDismissal()
        if (toastShown && toastDismissed) postToastDismissal()
    }

    override fun onPause() {
        // Recorded here so onResume knows the user left while the item was visible.
        if (hintShown) hintDismissed = true
        if (toastShown) toastDismissed = true
        super.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each post removes any earlier pending one, so regaining focus restarts the 1.2 s delay
        // instead of stacking hides.
        if (hasFocus && hintShown) postHintDismissal()
        if (hasFocus && toastShown) postToastDismissal()
    }

    override fun onDestroy() {
        // Removes pending hides so neither runnable runs after the activity is destroyed.
        window.decorView.removeCallbacks(hideHintRunnable)
        window.decorView.removeCallbacks(hideToastRunnable)
        unregisterReceiver(pinReceiver)
        super.onDestroy()
    }

    fun updateWidgetCount() {
        val manager = AppWidgetManager.getInstance(this)
        // Sums instances of both widget providers; a total of 0 hides the card, and the plural
        // resource picks its wording from the same count.
        val count = manager.getAppWidgetIds(ComponentName(this, WeeklyHabitAppWidget::class.java)).size +
            manager.getAppWidgetIds(ComponentName(this, PlanListAppWidget::class.java)).size
        findViewById<View>(R.id.active_widgets_card).isVisible = count > 0
        findViewById<TextView>(R.id.active_widgets_count).text =
            resources.getQuantityString(R.plurals.widget_count, count, count)
    }

    fun updateModeToggle() {
        // Both previews are rendered on every call; only the selection state, the icons and the
        // description text depend on this flag.
        val weekly = widgetType == WidgetType.WEEKLY
        findViewById<View>(R.id.weekly_mode_button).isSelected = weekly
        findViewById<View>(R.id.plan_list_mode_button).isSelected = !weekly
        // isInvisible keeps each icon's space in the layout, so switching modes does not shift the
        // buttons.
        findViewById<View>(R.id.weekly_icon).isInvisible = !weekly
        findViewById<View>(R.id.plan_list_icon).isInvisible = weekly

        val preview = findViewById<ImageView>(R.id.weekly_widget_preview)
        preview.setImageBitmap(
            WidgetRenderer.renderPreview(this, null, darkMode = true, monetMode = true),
        )
        preview.contentDescription = getString(R.string.widget_preview_weekly)

        val planPreview = findViewById<ImageView>(R.id.plan_list_widget_preview)
        val theme = CalendarUtils.getThemeState(this)
        planPreview.setImageBitmap(
            IconRenderer.render(this, theme.colorIndex, 0, true, theme.isDark, false, true),
        )
        planPreview.contentDescription = getString(R.string.plan_list_widget_preview)

        findViewById<View>(R.id.weekly_preview_backdrop).background = WidgetPreviewBackdropDrawable(this)
        findViewById<View>(R.id.plan_list_preview_backdrop).background =
            WidgetPreviewBackdropDrawable(this)

        findViewById<View>(R.id.preview_pin_button).isEnabled = true
        findViewById<TextView>(R.id.preview_pin_button).setText(R.string.widget_button_add_home_screen)
        findViewById<TextView>(R.id.card_description).setText(
            if (weekly) R.string.center_card_weekly_description else R.string.center_card_plan_list_description,
        )
    }

    fun postHintDismissal() {
        window.decorView.removeCallbacks(hideHintRunnable)
        // Removing before posting leaves at most one pending hide, running 1200 ms after the
        // latest call.
        window.decorView.postDelayed(hideHintRunnable, 1_200)
    }

    fun postToastDismissal() {
        window.decorView.removeCallbacks(hideToastRunnable)
        window.decorView.postDelayed(hideToastRunnable, 1_200)
    }

    /**
     * Resets only the hint state; a pending toast hide keeps running.
     */
    fun cancelPendingHide() {
        window.decorView.removeCallbacks(hideHintRunnable)
        hintShown = false
        hintDismissed = false
        pendingAction = null
    }

    fun showPinDialog() {
        // Resolves the current default home activity; null when no launcher resolves.
        val launcherPackage = packageManager.resolveActivity(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            PackageManager.MATCH_DEFAULT_ONLY,
        )?.activityInfo?.packageName
        // Lowercases with Locale.US so the keyword matching does not change with the device
        // locale. The when takes the first matching keyword, so the order of the checks matters,
        // one keyword defers to Build.MANUFACTURER to tell two vendors apart, and unmatched
        // packages give null.
        val vendor = launcherPackage?.lowercase(Locale.US)?.let {
            when {
                "miui" in it || "xiaomi" in it -> LauncherVendor.XIAOMI
                "bbk" in it || "vivo" in it -> LauncherVendor.VIVO
                "oppo" in it || "oplus" in it || "oneplus" in it || "realme" in it -> {
                    LauncherVendor.OPLUS
                }
                "hihonor" in it -> LauncherVendor.HONOR
                "huawei" in it -> if (Build.MANUFACTURER.contains("honor", ignoreCase = true)) {
                    LauncherVendor.HONOR
                } else {
                    LauncherVendor.HUAWEI
                }
                "samsung" in it || it.startsWith("com.sec.android.app.launcher") -> {
                    LauncherVendor.GENERIC
                }

                "nexuslauncher" in it -> LauncherVendor.GENERIC
                else -> null
            }
        }
        // Three tiers: a recognised launcher vendor; otherwise a non-blank launcher that is
        // neither "android" nor prefixed "com.android.launcher" gets the default hint; otherwise
        // the manufacturer is matched, ending in the generic hint. For example,
        // "com.android.launcher3" on an unmatched manufacturer gets the generic hint.
        val hint = if (vendor != null) {
            VendorHint(vendor.stringRes)
        } else if (
            !launcherPackage.isNullOrBlank() && launcherPackage != "android" &&
            !launcherPackage.startsWith("com.android.launcher")
        ) {
            VendorHint(R.string.widget_vendor_hint_default)
        } else {
            val manufacturer = Build.MANUFACTURER.lowercase(Locale.US)
            when {
                "xiaomi" in manufacturer || "redmi" in manufacturer -> {
                    VendorHint(LauncherVendor.XIAOMI.stringRes)
                }

                "vivo" in manufacturer -> VendorHint(LauncherVendor.VIVO.stringRes)
                "oppo" in manufacturer || "oneplus" in manufacturer || "realme" in manufacturer -> {
                    VendorHint(LauncherVendor.OPLUS.stringRes)
                }

                "honor" in manufacturer -> VendorHint(LauncherVendor.HONOR.stringRes)
                "huawei" in manufacturer -> VendorHint(LauncherVendor.HUAWEI.stringRes)
                else -> VendorHint(LauncherVendor.GENERIC.stringRes)
            }
        }
        val sheet = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)
        val content = LayoutInflater.from(this).inflate(R.layout.widget_pin_hint_dialog, null)
        content.findViewById<View>(R.id.close_button).setOnClickListener(DialogClickListener(sheet, 6))
        content.findViewById<View>(R.id.dont_show_button).setOnClickListener(DialogClickListener(sheet, 7))
        content.findViewById<TextView>(R.id.vendor_hint).setText(hint.text)
        val imageText = content.findViewById<TextView>(R.id.image_placeholder)
        imageText.text = getString(R.string.widget_pin_hint_image_placeholder, getString(R.string.app_name))
        val density = resources.displayMetrics.density
        val card = content.findViewById<CardView>(R.id.pin_hint_card)
        val horizontal = (16f * density).roundToInt()
        val maxWidth = (420f * density).roundToInt()
        val cardParams = card.layoutParams
        // Card width is min(420 dp, screen width − 16 dp); at density 2.0 on a 720 px screen that
        // is min(840, 688) = 688 px.
        cardParams.width = minOf(maxWidth, resources.displayMetrics.widthPixels - horizontal)
        card.layoutParams = cardParams
        // Posted so CardSizeRunnable runs after the card has been laid out with the width set
        // above.
        card.post(CardSizeRunnable(density, this, card))
        sheet.behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = true
            isHideable = true
        }
        sheet.setContentView(content)
        sheet.setOnShowListener(DialogShowListener(sheet, 2))
        sheet.show()
    }
}
