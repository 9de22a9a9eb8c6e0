/*
 * Handles several buttons of the wish data screen with one listener class, picking behaviour from
 * an action code fixed at construction. Code 0 closes the activity, and codes 1–3 switch the mode
 * to "W", "M" or "Y". Code 4 builds a bottom sheet for choosing the chart data type. Codes 5 and 6
 * step the period offset back or forward and redraw the chart. Any other code opens
 * DraneNixListActivity for the current wish.
 */
package app.dialog.habit

import android.content.Intent
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat as ContextColors
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.dranenix.DraneNixListActivity
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity

internal class ModularWishClickListener(
    private val activity: ModularWishDataActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // action never changes for an instance, so each button gets its own listener object; codes
        // outside 0–6, negatives included, reach the else branch.
        when (action) {
            0 -> activity.finish()
            1 -> activity.setMode("W")
            2 -> activity.setMode("M")
            3 -> activity.setMode("Y")
            4 -> {
                // Each pair holds a display label and the data type value. The value is compared
                // with activity.dataType to mark the current choice and is handed to that row's
                // MultiClickListener.
                val types = listOf(
                    activity.getString(R.string.chart_type_record) to "records",
                    activity.getString(R.string.chart_type_coin) to "coins",
                )
                // The sheet is built in code. bs is passed to every row listener and to the cancel
                // listener, so they all act on this one dialog instance.
                val bs = BottomSheetDialog(activity, R.style.TopBottomSheetDialogStyle)
                val root = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    // Top padding is 0, so the card sits flush with the sheet's top edge; the
                    // other sides get 12dp.
                    setPadding(
                        activity.dpToPx(12),
                        0,
                        activity.dpToPx(12),
                        activity.dpToPx(12)
                    )
                }
                val card = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    background = resources.getDrawable(R.drawable.bottom_sheet_card_background, null)
                    // Clipping to the outline makes the row views follow the card background's
                    // outline instead of drawing past it.
                    clipToOutline = true
                }
                types.forEachIndexed { index, (label, value) ->
                    val item = TextView(activity).apply {
                        // The row matching the current dataType gets a check-mark prefix and, on
                        // the line after, a bold typeface; all other rows show the plain label.
                        text = if (value == activity.dataType)
                            "✓  $label"
                        else label
                        gravity = Gravity.CENTER
                        textSize = 18f
                        setPadding(0, activity.dpToPx(16), 0, activity.dpToPx(16))
                        setTextColor(ContextColors.getColor(activity, R.color.red))
                        if (value == activity.dataType) setTypeface(typeface, Typeface.BOLD)
                        setOnClickListener(
                            MultiClickListener(
                                activity,
                                value,
                                bs,
                                1
                            )
                        )
                    }
                    card.addView(
                        item,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams
                                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                    // A divider goes only between rows. With the two types here, index 0 < 1 adds
                    // one divider, and index 1 adds none, so nothing trails the last row.
                    if (index < (types.size - 1)) {
                        card.addView(
                            View(activity).apply { setBackgroundColor(ContextColors.getColor(activity, R.color.gray)) },
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                1
                            ).apply {
                                marginStart = activity.dpToPx(20)
                                marginEnd = activity.dpToPx(20)
                            })
                    }
                }
                // Cancel is a separate card below the type list, styled with the same background
                // drawable and bold text.
                val cancel = TextView(activity).apply {
                    text = activity.getString(android.R.string.cancel)
                    gravity = Gravity.CENTER
                    textSize = 18f
                    setTypeface(typeface, Typeface.BOLD)
                    setPadding(0, activity.dpToPx(16), 0, activity.dpToPx(16))
                    setTextColor(ContextColors.getColor(activity, R.color.red))
                    background = resources.getDrawable(R.drawable.bottom_sheet_card_background, null)
                    setOnClickListener(
                        BottomSheetDismissListener(bs, 2)
                    )
                }
                root.addView(
                    card,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
                root.addView(
                    cancel,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // This 8dp top margin is the only gap between the type card and the cancel
                        // card.
                        topMargin = activity.dpToPx(8)
                    })
                bs.setContentView(root)
                bs.show()
            }

            // The offset is not clamped here. The label is updated before the chart is redrawn for
            // the current mode, so both reflect the new offset.
            5 -> { activity.periodOffset += -1; activity.updatePeriodLabel(); activity.refreshChart(activity.mode) }
            6 -> { activity.periodOffset += 1; activity.updatePeriodLabel(); activity.refreshChart(activity.mode) }
            else -> {
                val intent = Intent(activity, DraneNixListActivity::class.java).apply {
                    putExtra("extra_wish_id", activity.wishId)
                    putExtra(
                        "extra_title",
                        activity.findViewById<TextView?>(R.id.wish_data_name_tv)?.text?.toString()
                    )
                }
                activity.startActivity(intent)
            }
        }
    }
}
