/*
 * Dispatches clicks on the habit statistics screen by an integer kind. Kind 0 opens
 * DraneNixListActivity with the habit id and the shown title, and kind 1 closes the activity.
 * Kinds 2 to 4 switch the period to "W", "M" or "Y". Kind 5 builds a bottom sheet for choosing the
 * records or coins display mode. Kind 6 moves the period offset back and any other kind moves it
 * forward, and both redraw the chart. Every branch reads or changes state on the
 * ModularHabitDataActivity passed in; the listener itself holds only that activity and the kind.
 */
package app.dialog.habit

import android.content.Intent
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.dranenix.DraneNixListActivity
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity

class HabitDataClickListener(
    val activity: ModularHabitDataActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val intent = Intent(activity, DraneNixListActivity::class.java)
                intent.putExtra("extra_habit_id", activity.habitId)
                // The title is read from the view at click time. If the view or its text is
                // missing, a null extra is put.
                val title = activity.findViewById<TextView>(R.id.natify_info_title_edit_view)?.text?.toString()
                intent.putExtra("extra_title", title)
                activity.startActivity(intent)
            }

            1 -> {
                activity.finish()
            }

            2 -> {
                activity.switchPeriod("W")
            }

            3 -> {
                activity.switchPeriod("M")
            }

            4 -> {
                activity.switchPeriod("Y")
            }

            // The sheet is rebuilt in code on every click. It holds a rounded container with one
            // row per option, 1px dividers between the rows, and a separate cancel row underneath.
            5 -> {
                // 构建显示模式选项
                val opts = listOf(
                    Pair(activity.getString(R.string.completion_mode), "records"),
                    Pair(activity.getString(R.string.coin_mode), "coins"),
                )

                val sheet = BottomSheetDialog(activity, R.style.AppBottomSheetTheme)
                val sheetContent = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(activity.dpToPx(12), 0, activity.dpToPx(12), activity.dpToPx(12))
                }

                // clipToOutline makes the rows clip to the rounded background, so row content does
                // not draw past the corners.
                val sheetContainer = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    background = resources.getDrawable(
                        R.drawable.rounded_bg_sheet,
                        null
                    )
                    clipToOutline = true
                }

                opts.forEachIndexed { idx, (label, key) ->
                    val show = if (key == activity.mode) "\u2713  $label" else label
                    sheetContainer.addView(TextView(activity).apply {
                        text = show
                        gravity = Gravity.CENTER
                        textSize = 18f
                        setPadding(0, activity.dpToPx(16), 0, activity.dpToPx(16))
                        setTextColor(ContextCompat.getColor(activity, R.color.textPrimary))
                        if (key == activity.mode) {
                            setTypeface(typeface, Typeface.BOLD)
                        }
                        // Choosing an option hands its key and the sheet to MultiClickListener
                        // kind 0. That branch applies the mode only when it differs from the
                        // current one, and closes the sheet either way.
                        setOnClickListener(MultiClickListener(activity, key, sheet, 0))
                    }, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ))
                    // Dividers go only between rows. With two options, one divider follows index 0
                    // and none follows the last row.
                    if (idx < opts.lastIndex) {
                        sheetContainer.addView(
                            View(activity).apply {
                                setBackgroundColor(
                                    ContextCompat.getColor(
                                        activity,
                                        R.color.divider
                                    )
                                )
                            },
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                1
                            ).apply {
                                // The start and end margins inset each divider from the container
                                // edges.
                                marginStart = activity.dpToPx(20)
                                marginEnd = activity.dpToPx(20)
                            }
                        )
                    }
                }

                sheetContent.addView(sheetContainer, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ))
                sheetContent.addView(TextView(activity).apply {
                    text = activity.getString(android.R.string.cancel)
                    gravity = Gravity.CENTER
                    textSize = 18f
                    setTypeface(typeface, Typeface.BOLD)
                    setPadding(0, activity.dpToPx(16), 0, activity.dpToPx(16))
                    setTextColor(ContextCompat.getColor(activity, R.color.textPrimary))
                    background = resources.getDrawable(
                        R.drawable.rounded_bg_sheet,
                        null
                    )
                    // The cancel row only dismisses the sheet, through BottomSheetDismissListener
                    // kind 0.
                    setOnClickListener(BottomSheetDismissListener(sheet, 0))
                }, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = activity.dpToPx(8)
                })
                sheet.setContentView(sheetContent)
                sheet.show()
            }

            6 -> {
                // No bound is applied to periodOffset. The label is updated before the chart is
                // redrawn with the unchanged activity.periodType.
                activity.periodOffset--
                activity.updatePeriodLabel()
                activity.refreshChart(activity.periodType)
            }

            else -> {
                // Any kind outside 0 to 6 lands here and moves one period forward, the mirror of
                // kind 6.
                activity.periodOffset++
                activity.updatePeriodLabel()
                activity.refreshChart(activity.periodType)
            }
        }
    }
}
