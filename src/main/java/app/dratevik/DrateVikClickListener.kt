/*
 * Turns taps on the chart fragment's controls into calls on DrateVikFragment, with one listener
 * instance per control chosen by an integer action code. Most codes switch a records or coins mode
 * between week, month and year. Others step the matching offset back or forward, then refresh the
 * label and the data. Code 3 builds a bottom sheet that filters by group, using the view model's
 * group ids and the fragment's group list, and hands the rows to
 * DrateVikFragment.renderGroupSheet. Each branch wraps its fragment calls in try/catch and sends
 * any Throwable to DrateVikFragment.reportError with a label naming the operation.
 */
package app.dratevik

import androidx.core.view.ViewCompat
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.dialog.WindowInsetsApplier
import com.bumptech.glide.f_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.ui.fragment.chart.DrateVikFragment
import H.i_2
import y6.SheetShowListener

/**
 * The action code is fixed at construction. Codes 0 to 10 each select their own branch, and every
 * other value falls to the else branch, which sets the coins mode to week.
 */
class DrateVikClickListener(
    private val fragment: DrateVikFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // Code 0 sets the records mode to "W", and codes 6 and 7 set "M" and "Y"; together the
            // three make the records week, month and year switch.
            0 -> {
                try {
                    fragment.setRecordsMode("W")
                } catch (e: Throwable) {
                    DrateVikFragment.reportError("DrateVikFragment.setRecordsWeek", e)
                }
            }
            // Codes 1 and 2 set the coins mode to "M" and "Y"; the week choice for coins is the
            // else branch.
            1 -> {
                try {
                    fragment.setCoinsMode("M")
                } catch (e: Throwable) {
                    DrateVikFragment.reportError("DrateVikFragment.setCoinsMonth", e)
                }
            }
            2 -> {
                try {
                    fragment.setCoinsMode("Y")
                } catch (e: Throwable) {
                    DrateVikFragment.reportError("DrateVikFragment.setCoinsYear", e)
                }
            }
            3 -> {
                // Haptic feedback runs before the try block, so it fires even when the view model
                // is missing or building the sheet fails.
                view!!.performHapticFeedback(1)

                try {
                    val viewModel = fragment.viewModel
                    // With no view model, the tap does nothing beyond the haptic feedback.
                    if (viewModel != null) {
                        val groupIds: Set<Int> = viewModel.collectGroupIds()
                        val groups: Iterable<GroupEntity> = fragment.groupList
                        val filteredGroups = ArrayList<GroupEntity>()

                        // Keeps only groups whose id, narrowed to Int, is in the view model's id
                        // set, in the order of fragment.groupList. An empty id set leaves the list
                        // empty, and the sheet then reserves its empty-list height.
                        for (group in groups) {
                            if (groupIds.contains(group.group_id.toInt())) {
                                filteredGroups.add(group)
                            }
                        }

                        val dialog = BottomSheetDialog(fragment.requireContext(), 2132083002)
                        val context = fragment.requireContext()
                        // Masks uiMode with 48 (UI_MODE_NIGHT_MASK) and compares the result to 32
                        // (UI_MODE_NIGHT_YES), so the sheet counts as dark only when night mode is
                        // on. The flag picks both the sheet background and the handle colour.
                        val isDark: Boolean =
                            (context.resources.configuration.uiMode and 48) == 32
                        val sheetBgColor: Int =
                            if (isDark) i_2.c(fragment.requireContext(), R.color.popup_menu_bg) else i_2.c(
                                fragment.requireContext(),
                                R.color.dropdown_bg
                            )
                        val titleColor: Int = i_2.c(
                            fragment.requireContext(),
                            R.color.text_primary
                        )
                        val secondaryTextColor: Int = i_2.c(
                            fragment.requireContext(),
                            R.color.text_secondary
                        )
                        // A mutable copy of the view model's selection. The same set object goes
                        // to both renderGroupSheet and GroupSheetDismissListener, so both work on
                        // one shared set while the sheet is open.
                        val selectedGroups = viewModel.selectedGroups.toMutableSet()
                        val root = LinearLayout(fragment.requireContext())
                        // Orientation 1 is vertical, so the handle, title, rows, scrolling list
                        // and bottom spacer stack top to bottom in the order they are added.
                        root.setOrientation(1)
                        root.setPadding(
                            f_2.r(20),
                            f_2.r(8),
                            f_2.r(20),
                            f_2.r(16)
                        )
                        root.setBackground(
                            GradientDrawable().apply {
                                setColor(sheetBgColor)
                                // The eight radii are x/y pairs clockwise from top-left, so only
                                // the two top corners are rounded and the bottom edge stays
                                // square.
                                cornerRadii = floatArrayOf(
                                    f_2.r(24).toFloat(),
                                    f_2.r(24).toFloat(),
                                    f_2.r(24).toFloat(),
                                    f_2.r(24).toFloat(),
                                    0.0f,
                                    0.0f,
                                    0.0f,
                                    0.0f
                                )
                            }
                        )

                        val handle = View(fragment.requireContext())
                        handle.setBackground(
                            GradientDrawable().apply {
                                // The handle is white at alpha 46 on dark sheets and black at
                                // alpha 31 on light ones.
                                setColor(
                                    if (isDark) Color.argb(
                                        46,
                                        255,
                                        255,
                                        255
                                    ) else Color.argb(31, 0, 0, 0)
                                )
                                cornerRadius = f_2.r(3).toFloat()
                            }
                        )

                        val handleParams =
                            LinearLayout.LayoutParams(f_2.r(36 as Number), f_2.r(5 as Number))
                        // Gravity 1 centres the handle horizontally inside the vertical root.
                        handleParams.gravity = 1
                        handleParams.bottomMargin = f_2.r(18)
                        root.addView(handle, handleParams)

                        val titleView = TextView(fragment.requireContext())
                        titleView.setText(fragment.getString(R.string.chart_group_sheet_title))
                        titleView.setTextSize(18.0f)
                        titleView.setTypeface(Typeface.DEFAULT_BOLD)
                        titleView.setTextColor(titleColor)
                        root.addView(titleView, LinearLayout.LayoutParams(-1, -2))

                        // rowsContainer sits outside the scroll view, so anything placed in it
                        // stays fixed while listContainer scrolls.
                        val rowsContainer = LinearLayout(fragment.requireContext())
                        rowsContainer.setOrientation(1)
                        val rowsParams = LinearLayout.LayoutParams(-1, -2)
                        rowsParams.topMargin = f_2.r(8)
                        root.addView(rowsContainer, rowsParams)

                        val listContainer = LinearLayout(fragment.requireContext())
                        listContainer.setOrientation(1)
                        // Space left for the list: 80% of the screen minus the fixed parts of the sheet
                        var maxListHeight: Int = (
                                fragment.resources.displayMetrics.heightPixels.toFloat() * 0.8f
                                ).toInt() - (f_2.r(8) + f_2.r(5) + f_2.r(
                            18
                        ) + f_2.r(28) + f_2.r(8) + f_2.r(
                            56
                        ) + f_2.r(16))
                        // The cap never drops below f_2.r(128), so on short screens the list keeps
                        // at least that much room even if the sheet then exceeds 80% of the
                        // height.
                        val minListHeight: Int = f_2.r(128)

                        if (maxListHeight < minListHeight) {
                            maxListHeight = minListHeight
                        }

                        // An empty list still reserves f_2.r(72); otherwise each group reserves
                        // f_2.r(56). Example: if f_2.r(56) gives 168 and the cap is 1183, five
                        // groups need 840 and get 840. Ten groups need 1680 and are held to 1183,
                        // and the rest is reached by scrolling.
                        val contentHeight: Int =
                            if (filteredGroups.isEmpty()) f_2.r(72) else filteredGroups.size * f_2.r(
                                56
                            )
                        val listHeight: Int = if (contentHeight <= maxListHeight) contentHeight else maxListHeight
                        val scrollView = ScrollView(fragment.requireContext())
                        scrollView.setFillViewport(false)
                        // Over-scroll mode 2 is OVER_SCROLL_NEVER, which turns off the over-scroll
                        // effect. Because fillViewport is false, the list content keeps its own
                        // height inside the fixed-height scroll view.
                        scrollView.setOverScrollMode(2)
                        scrollView.addView(listContainer)
                        root.addView(scrollView, LinearLayout.LayoutParams(-1, listHeight))
                        val spacerView = View(fragment.requireContext())
                        spacerView.setId(R.id.groups_bottom_inset_spacer)
                        // The spacer starts at height 0 and carries an id, so it can be found
                        // again below and handed to the insets and show listeners.
                        root.addView(spacerView, LinearLayout.LayoutParams(-1, 0))
                        // Rows are rendered before setContentView and show, so the sheet opens
                        // already filled.
                        DrateVikFragment.renderGroupSheet(
                            titleColor,
                            secondaryTextColor,
                            rowsContainer,
                            listContainer,
                            fragment,
                            filteredGroups,
                            selectedGroups
                        )
                        // The dismiss listener gets the same working selection set that
                        // renderGroupSheet received, not the view model's original.
                        dialog.setOnDismissListener(GroupSheetDismissListener(fragment, selectedGroups))
                        val spacer = root.findViewById<View>(R.id.groups_bottom_inset_spacer)
                        if (spacer != null) {
                            spacer.setBackgroundColor(sheetBgColor)
                        }
                        // Reads the spacer's starting height, which is 0 as added above, so that
                        // the insets applier and the show listener both receive the height it
                        // began with.
                        val spacerHeight: Int = spacer?.layoutParams?.height ?: 0
                        val insetsApplier = WindowInsetsApplier(
                            spacer,
                            spacerHeight,
                            1
                        )
                        // The insets listener goes on the root but is built around the spacer, so
                        // any inset handling is aimed at that bottom view.
                        ViewCompat.setOnApplyWindowInsetsListener(root, insetsApplier)
                        dialog.setOnShowListener(
                            SheetShowListener(
                                dialog,
                                root,
                                sheetBgColor,
                                spacer,
                                spacerHeight
                            )
                        )
                        // Content is set only after the rows and all listeners are in place, and
                        // show() comes last.
                        dialog.setContentView(root)
                        dialog.show()
                    }
                } catch (e: Throwable) {
                    DrateVikFragment.reportError("DrateVikFragment.showHabitGroupFilterSheet", e)
                }
            }
            4 -> {
                try {
                    // Codes 4 and 5 move coinsOffset one step back or forward with no bound, then
                    // update the label and reload the data.
                    fragment.coinsOffset = fragment.coinsOffset - 1
                    fragment.updateCoinsPeriodLabel()
                    DrateVikFragment.refreshCoinsData(fragment)
                } catch (e: Throwable) {
                    DrateVikFragment.reportError("DrateVikFragment.coinsPrev", e)
                }
            }
            5 -> {
                try {
                    fragment.coinsOffset += 1
                    fragment.updateCoinsPeriodLabel()
                    DrateVikFragment.refreshCoinsData(fragment)
                } catch (e: Throwable) {
                    DrateVikFragment.reportError("DrateVikFragment.coinsNext", e)
                }
            }
            6 -> {
                try {
                    fragment.setRecordsMode("M")
                } catch (e: Throwable) {
                    DrateVikFragment.reportError("DrateVikFragment.setRecordsMonth", e)
                }
            }
            7 -> {
                try {
                    fragment.setRecordsMode("Y")
                } catch (e: Throwable) {
                    DrateVikFragment.reportError("DrateVikFragment.setRecordsYear", e)
                }
            }
            8 -> {
                try {
                    // Codes 8 and 9 do the same for recordsOffset. The label update comes before
                    // the data refresh, so the period text has already changed if
                    // refreshRecordsData throws.
                    fragment.recordsOffset = fragment.recordsOffset - 1
                    fragment.updateRecordsPeriodLabel()
                    DrateVikFragment.refreshRecordsData(fragment)
                } catch (e: Throwable) {
                    DrateVikFragment.reportError("DrateVikFragment.recordsPrev", e)
                }
            }
            9 -> {
                try {
                    fragment.recordsOffset += 1
                    fragment.updateRecordsPeriodLabel()
                    DrateVikFragment.refreshRecordsData(fragment)
                } catch (e: Throwable) {
                    DrateVikFragment.reportError("DrateVikFragment.recordsNext", e)
                }
            }
            10 -> {
                try {
                    // Code 10 only opens the ranking range sheet; any failure there is reported
                    // under its own label.
                    fragment.showRankingRangeSheet()
                } catch (e: Throwable) {
                    DrateVikFragment.reportError("DrateVikFragment.rankingRangeSheetClick", e)
                }
            }
            else -> {
                try {
                    // The else branch covers any code outside 0 to 10 and sets the coins mode to
                    // week.
                    fragment.setCoinsMode("W")
                } catch (e: Throwable) {
                    DrateVikFragment.reportError("DrateVikFragment.setCoinsWeek", e)
                }
            }
        }
    }
}
