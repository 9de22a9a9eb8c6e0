/*
 * A click listener for the wish store fragment, where the ordinal picks the action. Ordinal 0
 * opens the wish editor, unless a free-slot check sends the user to the VIP page instead. Ordinal
 * 1 builds a bottom sheet with one row per filter option and a switch for finished wishes. Its
 * rows report through WishStoreCallback 0 and its switch through WishStoreCallback 1, and those
 * callbacks reach the fragment through this listener's owner. Any other ordinal posts true to a
 * shared LiveData and opens settings.
 */
package app.wish2

import android.content.Intent
import android.graphics.Typeface
import android.support.v4.media.session.ClickUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.Analytics
import billing.BillingState
import app.dialog.habit.MultiClickListener
import app.filter.WishFilterOptions
import app.habits.LiveDataSingleton
import app.habits.UiStateHolder
import app.wish2.FinishedSwitchListener as CheckedChangeListener
import app.habits.dao.UiUtils
import app.util2.CompatUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment
import com.lp.channel.google.GoogleHandle
import com.lp.common.uimodule.switcher.SwitchButton
import util2.CommonUtils

class WishStoreClickListener(
    val owner: WishStoreV2Fragment,
    val ordinal: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (ordinal) {
            0 -> {
                if (ClickUtils.isValidClick(v)) {
                    val status = UiStateHolder.instance.loading
                    status.value = true
                    // The current wish count is the size of the list held in refreshTrigger, and a
                    // null value counts as 0. A non-list value makes the cast throw.
                    val size = if (owner.viewModel.refreshTrigger.value != null) {
                        (owner.viewModel.refreshTrigger.value as List<*>).size
                    } else 0
                    UiUtils.getGoogleHandle()
                    // The free-slot check runs only when GoogleHandle.isSupported is false;
                    // otherwise the editor always opens.
                    if (!GoogleHandle.isSupported()) {
                        UiUtils.getGoogleHandle()
                        // Without enough free slots left, go to the VIP page instead
                        if (!CompatUtils.isEnoughFreeTimes(size, "max_wish_freennum")) {
                            Analytics.logEvent("viphabitadd")
                            UiUtils.getGoogleHandle()
                            val activity = owner.requireActivity()
                            // The VIP page opens only when BillingState.current is non-null, but
                            // either way the method returns without opening the editor.
                            if (BillingState.current != null) {
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        VipActivity::class.java
                                    )
                                )
                            }
                            return
                        }
                    }
                    val intent = Intent(owner.activity, EditWishV2Activity::class.java)
                    val id = owner.selectedGroupId
                    // The group id is attached only when it is positive, so 0 or a negative id
                    // leaves the extra out.
                    if (id > 0) intent.putExtra("SELECTED_GROUP_ID", id.toLong())
                    // Request code 1 sends the editor's result back to this fragment's
                    // onActivityResult.
                    owner.startActivityForResult(intent, 1)
                }
            }
            1 -> {
                val status = UiStateHolder.instance.loading
                status.value = true
                val vm = owner.viewModel
                val showMode = vm.showMode
                // Mode 2 maps to archived and mode 3 to all. Mode 1 and any other value map to
                // in-progress, which are the same names WishStoreCallback maps back to modes.
                val selectedOption = when (showMode) {
                    2 -> "已归档"
                    3 -> "全部"
                    else -> "进行中"
                }
                // If finishedVisible holds null, this cast throws.
                val finishedVisible = vm.finishedVisible.get() as Boolean
                val options = WishFilterOptions.options
                val context = owner.requireContext()
                val selectedOptionName = selectedOption
                val wasAllVisible = finishedVisible
                // Both callbacks keep a reference to this listener, and through its owner they
                // reach the fragment's view model.
                val onOptionSelected = WishStoreCallback(this, 0)
                val onShowAllSelected = WishStoreCallback(this, 1)

                val sheet = BottomSheetDialog(context, R.style.AppBottomSheetTheme)
                val view = LayoutInflater.from(context).inflate(R.layout.layout_multi_group_menu, null)
                val theme = CommonUtils.createThemeColors(context)
                UiUtils.styleBottomSheet(sheet, view, theme)
                val container = view.findViewById<LinearLayout>(R.id.llOptions)
                val inflater = LayoutInflater.from(context)
                val optionTheme = CommonUtils.createThemeColors(context)

                options.forEachIndexed { i, option ->
                    val row = inflater.inflate(R.layout.item_multi_group_option, container, false)
                    // An option is drawn as active, with accent colour, bold title and a visible
                    // check mark, when its id equals the current option name.
                    val active = selectedOptionName == option.id
                    val icon = row.findViewById<ImageView>(R.id.mgo_icon)
                    icon.setImageResource(option.iconRes)
                    icon.setColorFilter(if (active) optionTheme.accentColor else optionTheme.secondaryColor)
                    val title = row.findViewById<TextView>(R.id.mgo_title)
                    title.text = context.getString(option.titleRes)
                    title.setTextColor(if (active) optionTheme.accentColor else optionTheme.textColor)
                    title.typeface = if (active) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                    row.findViewById<TextView>(R.id.mgo_subtitle).apply {
                        text = context.getString(option.descRes)
                        setTextColor(optionTheme.secondaryColor)
                    }
                    val check = row.findViewById<ImageView>(R.id.mgo_check)
                    check.visibility = if (active) View.VISIBLE else View.GONE
                    check.setColorFilter(optionTheme.accentColor)
                    // Each row's click goes through MultiClickListener, which is given callback 0,
                    // the option and the sheet.
                    row.setOnClickListener(MultiClickListener(onOptionSelected, option, sheet, 10))
                    container.addView(row)
                    // Divider between options, not after the last one
                    if (i < options.size - 1) {
                        val divider = View(context)
                        // A width of -1 is LayoutParams.MATCH_PARENT.
                        divider.layoutParams = LinearLayout.LayoutParams(
                            -1,
                            context.resources.getDimensionPixelSize(R.dimen.divider_height)
                        ).apply {
                            marginStart = context.resources.getDimensionPixelSize(R.dimen.group_divider_start_margin)
                        }
                        divider.setBackgroundColor(optionTheme.dividerColor)
                        container.addView(divider)
                    }
                }
                val switchTheme = CommonUtils.createThemeColors(context)
                val switchIcon = view.findViewById<ImageView>(R.id.mgsh_icon)
                val switchLabel = view.findViewById<TextView>(R.id.mgsh_title)
                val switch = view.findViewById<SwitchButton>(R.id.mgsh_switch)
                switch.setColorConfig(switchTheme.accentColor)
                // The switch icon, label and checked state show the finished-visibility value read
                // when the sheet opens.
                if (wasAllVisible) {
                    switchIcon.setImageResource(R.drawable.ic_multi_filter_check)
                    switchLabel.text = context.getString(R.string.label_show_completed)
                } else {
                    switchIcon.setImageResource(R.drawable.ic_multi_filter_close)
                    switchLabel.text = context.getString(R.string.label_hide_completed)
                }
                switchLabel.setTextColor(switchTheme.textColor)
                switchIcon.setColorFilter(switchTheme.secondaryColor)
                switch.setChecked(wasAllVisible)
                // Changes to the switch go through FinishedSwitchListener, imported here as
                // CheckedChangeListener, which gets the switch views, the context and callback 1.
                switch.setOnCheckedChangeListener(
                    CheckedChangeListener(switch, switchIcon, switchLabel, context, onShowAllSelected, 17)
                )
                // The content view is set before show so the sheet opens with the built layout.
                sheet.setContentView(view)
                sheet.show()
            }
            else -> {
                // postValue hands the value to the main thread later, so observers may run after
                // settings has started.
                LiveDataSingleton.instance.liveData.postValue(true)
                val intent = Intent(owner.activity, SettingsActivity::class.java)
                // activity!! throws NullPointerException when the fragment is not attached.
                owner.activity!!.startActivity(intent)
            }
        }
    }
}
