/*
 * Builds and shows the app's dialogs: centred DialogLayer prompts, a colour-picker layer and a
 * bottom-sheet single-choice list. Every prompt entry point ends in showDialog, each fixing some
 * of its visibility flags. showDialog configures the layer, registers click and bind handlers by
 * view id through Analytics, shows the layer and returns it. Caller callbacks are wrapped in
 * handler objects rather than run directly. The bottom sheet keeps its selection in shared mutable
 * holders that its row listeners and its cancel listener both read.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.M_2
import app.analytics.Analytics
import androidx.core.content.ContextCompat as ContextColors
import app.velleno.callbacks.DispatchAction
import app.habits.ui.HabitListItem
import app.helpers.AppUtils
import app.views.ViewInsets
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import per.goweii.layer.dialog.DialogLayer

object DialogHelper {

    /**
     * Passes buttonsVisible and positiveVisible as false and the two other flags as true;
     * showSimpleDialog, showDialogWithTitle and the static bridge all come through here.
     */
    fun showDialogWithDefaults(activity: Activity, message: CharSequence, title: String? = null, negativeBtn: String?, positiveBtn: Int? = null, twoButtons: String? = null, dialogType: ((Any?) -> Any?)? = null, action: (Any?) -> Any?) = showDialog(activity, message, title, negativeBtn, positiveBtn, twoButtons, false, true, true, dialogType, false, action)

    fun applyTextStyle(textView: TextView, margin: Int, textSize: Float, maxLines: Int?) {
        with(textView) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            letterSpacing = 0f
            includeFontPadding = true
            // A null maxLines leaves the view's current limit unchanged.
            if (maxLines != null) this.maxLines = maxLines
            // API 23+ text layout settings
            if (Build.VERSION.SDK_INT >= 23) {
                M_2.A(this)
                M_2.D(this)
            }
            (layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.marginStart = margin
                params.marginEnd = margin
                // Reassigning layoutParams applies the edited width and margins; views whose
                // parent is not a LinearLayout keep their params.
                layoutParams = params
            }
        }
    }

    fun showDialog(activity: Activity?, rawMessage: CharSequence, optTitle: String?, negativeBtn: String?, positiveBtn: Int?, twoButtons: String?, buttonsVisible: Boolean, twoOrOneButton: Boolean, buttonVisible: Boolean, dialogType: ((Any?) -> Any?)?, positiveVisible: Boolean, action: (Any?) -> Any?): DialogLayer {
        val currentActivity = activity ?: com.dylanc.longan.a_2.a()

        val dialog = DialogLayer(currentActivity)

        dialog.b0(2131558497)
        app.util3.AppUtils.setDialogDimBackground(dialog)
        dialog.c0(Gravity.CENTER)
        dialog.a0(twoOrOneButton)
        dialog.w(buttonVisible)
        // Both click handlers are registered before the layer is shown; kind 2 wraps the main
        // action, and kind 3 wraps dialogType, which may be null.
        Analytics.onClick(dialog, 2131361988, DialogChoiceClickHandler(2, action))
        Analytics.onClick(dialog, 2131361959, DialogChoiceClickHandler(3, dialogType))
        // Every text and visibility argument goes to the binder, so content is applied at bind
        // time rather than here.
        Analytics.onBind(dialog, DialogContentBinder(positiveVisible, rawMessage, optTitle, buttonsVisible, twoButtons, negativeBtn, positiveBtn))
        dialog.P()
        // The layer is returned so callers such as showDialogWithTitle can keep a reference to it.
        return dialog
    }

    fun showColorPickerDialog(activity: Activity, colorConfigList: List<*>, currentThemeId: Int, currentColorInt: Int, currentColorName: String?, primaryButton: String?, trueSecondaryFalseTertiary: Int?, nestedActionCancellationRetrieveFile: (Any?) -> Unit, business3: () -> Unit) {
        val dialog = DialogLayer(activity)
        with(dialog) {
            b0(2131558499)
            app.util3.AppUtils.setDialogDimBackground(dialog)
            c0(Gravity.CENTER)
            a0(true)
            w(true)
            // Both colour buttons report to the same callback and are told apart by handler kind 0
            // or 1, while business3 runs through the dismiss handler.
            Analytics.onClick(dialog, 2131361955, DialogChoiceClickHandler(0, nestedActionCancellationRetrieveFile))
            Analytics.onClick(dialog, 2131361956, DialogChoiceClickHandler(1, nestedActionCancellationRetrieveFile))
            Analytics.onDismiss(dialog, DialogDismissHandler(business3, 1))
            Analytics.onBind(dialog, DialogColorCardBinder(currentThemeId, currentColorInt, currentColorName, trueSecondaryFalseTertiary, primaryButton, colorConfigList))
        }
        dialog.P()
    }


    fun showConfirmDialog(activity: Activity, message: String, title: String?, negativeBtn: String?, positiveBtn: Int?, twoButtons: String? = null, buttonsVisible: Boolean = false, dialogCancellation: DialogActionHandler? = null, task: (Any?) -> Any?) {
        // Unlike showDialogWithDefaults, this passes positiveVisible as true and lets the caller
        // choose buttonsVisible.
        showDialog(activity, message, title, negativeBtn, positiveBtn, twoButtons, buttonsVisible, true, true, dialogCancellation, true, task)
    }

    fun showSimpleDialog(activity: Activity, message: String, negativeBtn: Int, poolVisited: () -> Unit) {
        // The Int argument fills positiveBtn and both button strings come from app resources;
        // poolVisited becomes the main action inside DialogDismissHandler kind 0.
        showDialogWithDefaults(activity, message, negativeBtn = AppUtils.getAppString(2132018058), positiveBtn = negativeBtn, twoButtons = AppUtils.getAppString(2132017468), action = DialogDismissHandler(poolVisited, 0))
    }

    fun showDialogWithTitle(activity: Activity, title: String?, content: String, positiveBtn: String? = null, hashCode: Int, negativeBtn: String? = null, onDismissCallback: (Any?) -> Any?, action: (Any?) -> Any?) {
        // The holder stays empty until showDialogWithDefaults returns, so DispatchAction can reach
        // its own layer only after that assignment.
        val dialogRef = Ref.ObjectRef<DialogLayer>()
        // Arguments are positional: positiveBtn fills the negativeBtn slot, hashCode fills
        // positiveBtn, and negativeBtn fills twoButtons. action goes to HabitListItem as
        // dialogType, and onDismissCallback goes to DispatchAction.
        dialogRef.element = showDialogWithDefaults(activity, content, title, positiveBtn, hashCode, negativeBtn, HabitListItem(1, action), action = DispatchAction(dialogRef, 1, onDismissCallback))
    }

    fun showBottomSheetList(context: Context, items: Array<String>, optionsDescription: Array<String>?, title: String, suggestedIndex: Int, action: (Any?) -> Any?, task: () -> Any?) {
        // Clamps the preselection into range: with 3 items, suggestedIndex 7 gives 2 and -4 gives
        // 0. With no items it is -1, so no row is marked.
        val initial = if (items.isEmpty()) -1 else suggestedIndex.coerceIn(0, items.size - 1)

        // A one-element array, so every row's click listener shares and can update the same
        // selected index.
        val selectedIndex = intArrayOf(initial)

        // Shared with the row listeners; the cancel listener calls task only while this is still
        // false.
        val selectionCommitted = Ref.BooleanRef()

        val callback = BottomSheetDialog(context, 2132083478)

        val binding = LayoutInflater.from(context).inflate(2131558529, null)
        val itemsContain = binding.findViewById<LinearLayout>(2131362984)

        // themed colors
        val colorSelected = ContextColors.getColor(context, 2131099847)
        val colorNormal = ContextColors.getColor(context, 2131099781)

        binding.findViewById<TextView>(2131362213)?.text = title

        itemsContain.removeAllViews()

        items.forEachIndexed { index, label ->
            val row = LayoutInflater.from(itemsContain.context).inflate(2131558530, itemsContain, false)

            val labelTv = row.findViewById<TextView>(2131362465)
            val detail = row.findViewById<TextView>(2131362462)
            val check = row.findViewById<ImageView>(2131362125)

            // Styling is decided once per row from the preselected index: a selected row gets bold
            // text in the selected colour and a visible check.
            val isSelected = index == selectedIndex[0]
            // A missing or null description becomes an empty string, and a blank description hides
            // the detail line.
            val description = (if (optionsDescription != null) optionsDescription.getOrNull(index) else null) ?: ""

            labelTv?.text = label
            labelTv?.setTextColor(if (isSelected) colorSelected else colorNormal)
            labelTv?.setTypeface(if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)

            detail?.text = description
            detail?.visibility = if (description.isBlank()) View.GONE else View.VISIBLE

            check?.visibility = if (isSelected) View.VISIBLE else View.GONE
            check?.setColorFilter(colorSelected)

            row.setOnClickListener(ItemSelectClickListener(selectedIndex, index, selectionCommitted, action, callback))

            itemsContain.addView(row)
        }
        callback.setOnCancelListener { if (!selectionCommitted.element) task() }
        callback.setContentView(binding)

        val pz = ContextColors.getColor(binding.context, 2131099846)

        val listScroll = binding.findViewById<View>(2131361942)
        val inset = com.bumptech.glide.f_2.r(12)
        ViewInsets.setInsetsListener(binding, WindowInsetsApplier(listScroll, inset, 0))

        // The show listener is attached after setContentView, so it receives the inflated root
        // together with colour pz.
        callback.setOnShowListener(BottomSheetShowListener(callback, binding, pz))
        callback.show()
    }

    /** The helper itself, as compiled callers reach the object. */
    @JvmStatic
    val instance: DialogHelper get() = this

    /**
     * showDialogWithDefaults as compiled callers reach it: the helper first and the defaults mask
     * last (every value is passed, so the mask is not read).
     */
    @JvmStatic
    @JvmName("showDialogWithDefaults")
    fun showWithDefaults(helper: DialogHelper, activity: Activity, message: CharSequence, title: String?, negativeBtn: String?, positiveBtn: Int?, twoButtons: String?, dialogType: ((Any?) -> Unit)?, action: (Any?) -> Any?, @Suppress("UNUSED_PARAMETER") mask: Int) =
        helper.showDialogWithDefaults(activity, message, title, negativeBtn, positiveBtn, twoButtons, dialogType) { action(it) }
}
