/*
 * Handles three buttons of the habits list fragment, chosen by the type number t: adding a habit,
 * opening the filter bottom sheet and opening settings. The add path may divert to the VIP screen
 * when a free-use check fails; otherwise it starts the add-habit activity for a result. The filter
 * path builds the sheet's category rows and show-finished switch by hand. Row clicks go to
 * HabitsListCallback type 4 and switch changes to type 5, so selection and toggling are handled
 * there rather than in this class.
 */
package app.habits.ui2

import app.dialog.habit.MultiClickListener
import app.habits.UiStateHolder
import app.habits.dao.CheckedChangeListener
import app.habits.dao.UiUtils
import app.helpers.AppUtils
import app.util2.CompatUtils
import analytics.Analytics
import billing.BillingState
import filter.HabitCategories
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListFragment
import com.lp.channel.google.GoogleHandle
import com.lp.common.uimodule.switcher.SwitchButton
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * HabitsListFragment 的点击监听器。
 * type:
 *  0 = 添加习惯
 *  1 = 打开筛选面板
 *  其他 = 打开设置
 */
class HabitsListClickListener(
    val f: HabitsListFragment, val t: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (t) {
            0 -> {
                if (android.support.v4.media.session.a_2.N(v)) {
                    // The loading flag, the hadClickAdd preference and the view model's addClicked
                    // are all set before any branching, so they stay set even when the VIP screen
                    // opens instead.
                    UiStateHolder.instance.loading.k(true)
                    AppUtils.setSharedPrefBoolean(
                        f.requireContext(), "status", "hadClickAdd", true
                    )
                    f.viewModel!!.addClicked.set(true)
                    UiUtils.ensureInitialized()
                    // The free-use limit applies only when GoogleHandle.isSupported() returns
                    // false. Then a failed isEnoughFreeTimes check against loadCount logs the
                    // event and opens VipActivity, but only if the activity is attached and
                    // BillingState.current is non-null. It then returns without opening the add
                    // screen.
                    if (!GoogleHandle.isSupported()) {
                        UiUtils.ensureInitialized()
                        if (!CompatUtils.isEnoughFreeTimes(f.loadCount, "max_habit_freenum")) {
                            Analytics.logEvent("viphabitadd")
                            val a = f.activity
                            if (a != null) {
                                UiUtils.ensureInitialized()
                                if (BillingState.current != null) {
                                    val vt = Intent(a, VipActivity::class.java)
                                    a.startActivity(vt)
                                }
                            }
                            return
                        }
                    }
                    val ir = Intent(f.activity, VelleNoV2Activity::class.java)
                    val gid = f.selectedGroupId
                    // The group id is passed only when positive, widened to Long: a selected group
                    // 3 sends 3L, while 0 or a negative id sends no extra.
                    if (gid > 0) {
                        ir.putExtra(
                            "SELECTED_GROUP_ID", gid.toLong()
                        )
                    }
                    // Started through the fragment with request code 1, so the result is delivered
                    // to the fragment's own result callback.
                    f.startActivityForResult(ir, 1)
                }
            }
            1 -> {
                UiStateHolder.instance.loading.k(true)
                val tabIdx = f.viewModel?.filterType?.get()
                // Maps the view model's filter index to a label string, in the same order that
                // HabitsListCallback type 4 maps back. A null view model, a null index or any
                // other value falls back to the label for index 1.
                val tab = when (tabIdx) {
                    0 -> "\u4eca\u65e5"
                    1 -> "\u8fdb\u884c\u4e2d"
                    2 -> "\u5df2\u5f52\u6863"
                    3 -> "\u5168\u90e8"
                    else -> "\u8fdb\u884c\u4e2d"
                }
                // With no view model or no stored value, the switch opens as if finished habits
                // are shown.
                val showArchived = f.viewModel?.showFinished?.get() ?: true
                val sharePrefBn = showArchived

                // ===== BottomSheet implementation =====
                val sheetCtx = f.requireContext()
                val tabs = HabitCategories.items
                val onCategorySelected = HabitsListCallback(f, 4)
                val onShowArchivedChanged = HabitsListCallback(f, 5)

                val diag = BottomSheetDialog(sheetCtx, R.style.BottomSheetRounded)
                val sheetView = LayoutInflater.from(sheetCtx).inflate(R.layout.sheet_filter, null)

                // Apply style config
                val sheetColors = util2.CommonUtils.createThemeColors(sheetCtx)
                UiUtils.styleBottomSheet(diag, sheetView, sheetColors)

                // ---- Categories list section ----
                val list = sheetView.findViewById<LinearLayout>(R.id.sheet_category_list)
                val inflater = LayoutInflater.from(sheetCtx)
                val thColors = util2.CommonUtils.createThemeColors(sheetCtx)
                // A row counts as selected when its item name equals the chosen label. A selected
                // row gets an accent icon, a bold accent title and a visible check mark; other
                // rows use the secondary and primary text colours and hide the check.
                for ((idx, item) in tabs.withIndex()) {
                    val row = inflater.inflate(R.layout.item_filter_row, list, false)
                    val selected = tab == item.name

                    row.findViewById<ImageView>(R.id.iv_icon).apply {
                        setImageResource(item.iconRes)
                        setColorFilter(if (selected) thColors.accent else thColors.secondaryText)
                    }
                    row.findViewById<TextView>(R.id.tv_title).apply {
                        text = sheetCtx.getString(item.titleRes)
                        setTextColor(if (selected) thColors.accent else thColors.primaryText)
                        setTypeface(if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
                    }
                    row.findViewById<TextView>(R.id.tv_desc).apply {
                        text = sheetCtx.getString(item.descRes)
                        setTextColor(thColors.secondaryText)
                    }
                    val check = row.findViewById<ImageView>(R.id.iv_check)
                    check.visibility = if (selected) View.VISIBLE else View.GONE
                    check.setColorFilter(thColors.accent)

                    // The listener gets the item and the dialog along with callback type 4, so the
                    // chosen category reaches applyFilter through HabitsListCallback.
                    row.setOnClickListener(MultiClickListener(onCategorySelected, item, diag, 9))
                    list.addView(row)

                    // Divider
                    if (idx < tabs.size - 1) {
                        // Dividers go only between rows, so four categories get three. Each
                        // divider fills the width, uses the divider-height dimension and is inset
                        // by the item start padding.
                        val div = android.view.View(sheetCtx)
                        div.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, sheetCtx.resources.getDimensionPixelSize(R.dimen.setting_divider_height)
                        ).apply { marginStart = sheetCtx.resources.getDimensionPixelSize(R.dimen.setting_item_padding_start) }
                        div.setBackgroundColor(thColors.divider)
                        list.addView(div)
                    }
                }

                // ---- Show finished toggle ----
                val sharePrefColors = util2.CommonUtils.createThemeColors(sheetCtx)
                val switchIcon = sheetView.findViewById<ImageView>(R.id.iv_row_icon)
                val switchTitle = sheetView.findViewById<TextView>(R.id.tv_row_title)
                val switchBtn = sheetView.findViewById<SwitchButton>(R.id.switch_row)
                switchBtn.checkedColor = sharePrefColors.accent

                // Icon and title show the state at opening: the open eye and show text when
                // finished habits are shown, the closed eye and hide text otherwise.
                if (sharePrefBn) {
                    switchIcon.setImageResource(R.drawable.ic_eyesshow)
                    switchTitle.setText(sheetCtx.getString(R.string.showFinishedHabitStatus))
                } else {
                    switchIcon.setImageResource(R.drawable.ic_eyesclose)
                    switchTitle.setText(sheetCtx.getString(R.string.hideFinishedHabitStatus))
                }
                switchTitle.setTextColor(sharePrefColors.primaryText)
                switchIcon.setColorFilter(sharePrefColors.secondaryText)
                switchBtn.checked = sharePrefBn

                // Switch changes go through HabitsListCallback type 5, whose fallback branch flips
                // showFinished and reloads the widget cache.
                switchBtn.setOnCheckedChangeListener(
                    CheckedChangeListener(
                        switchBtn, switchIcon, switchTitle,
                        sheetCtx,
                        onShowArchivedChanged,
                        16
                    )
                )

                diag.setContentView(sheetView)
                diag.show()
            }
            else -> {
                // requireActivity() throws if the fragment is detached at click time.
                val i = Intent(f.activity, SettingsActivity::class.java)
                f.requireActivity().startActivity(i)
            }
        }
    }
}
