/*
 * Dispatches on kind to one of four jobs behind a single two-argument function: kinds 0 and 1
 * build a backfill bottom sheet for a habit or a wish page, kind 2 hands a dialog layer to a
 * CallbackDispatcher held in context, and any other kind searches a character sequence for the
 * earliest of several delimiters. The sheets read a timestamp and a streak from the two arguments
 * and fill the shared dialog_habit_backfill layout. They then attach click listeners that carry
 * the dialog, activity and timestamp onward. What context and both arguments mean changes with
 * kind, so each branch casts them and throws ClassCastException when a caller mismatches them.
 */
package app.dialog.habit

import android.view.View
import app.theme.ContextColors
import app.util.CallbackDispatcher
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import per.goweii.layer.dialog.DialogLayer

/**
 * kind is fixed for the object's lifetime, so one instance always takes the same branch; context
 * is the activity for kinds 0 and 1, the dispatcher for kind 2 and the delimiter list otherwise.
 */
class BackfillDialogFunction(val kind: Int, val context: Any) : Function2<Any?, Any?, Any?> {
    /** Runs when the habit sheet (kind 0) closes; the older data-page loader binds its diary cards again. */
    var onClosed: (() -> Unit)? = null

    /**
     * Kinds 0, 1 and 2 return Unit; the search branch returns a Pair of match index and delimiter
     * length, or null when nothing matches.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            // Habit backfill dialog
            val activity: ModularHabitDataActivity = context as ModularHabitDataActivity
            // p1 is the day's timestamp in milliseconds and p2 the streak count; both casts fail
            // if a caller swaps them.
            val timestamp: Long = p1 as Long
            val streak: Int = p2 as Int

            // The label uses the device's default locale, so the EEEE weekday name comes out in
            // that locale's language.
            val dateLabel = java.text.SimpleDateFormat("yyyy年MM月dd日 EEEE", java.util.Locale.getDefault()).format(java.util.Date(timestamp))

            val dialog =
                com.google.android.material.bottomsheet.BottomSheetDialog(
                    activity, R.style.TimeTaskDialogStyle
                )
            dialog.setContentView(R.layout.dialog_habit_backfill)
            dialog.setOnShowListener(DialogShowListener(dialog, 0))

            val tvDate = dialog.findViewById<android.widget.TextView>(R.id.tv_backfill_date)
            val tvStreak = dialog.findViewById<android.widget.TextView>(R.id.tv_backfill_streak)
            val tvConfirm = dialog.findViewById<android.widget.TextView>(R.id.tv_backfill_confirm)
            val tvPikcerTime = dialog.findViewById<android.widget.TextView>(R.id.tv_backfill_picker_time)
            val tvCancel = dialog.findViewById<android.widget.TextView>(R.id.tv_backfill_content)

            tvDate?.text = dateLabel
            tvCancel?.setOnClickListener(BottomSheetDismissListener(dialog, 1))

            // Streak info
            tvPikcerTime?.visibility = View.GONE
            // A positive streak, say 4, is formatted into the can-continue text in yellow; zero or
            // a negative value shows the broken-streak text in the muted third text colour.
            if (streak > 0) {
                tvStreak?.text = activity.getString(R.string.habit_backfill_can_continue, streak)
                tvStreak?.setTextColor(ContextColors.c(activity, R.color.yellow)
                )
            } else {
                tvStreak?.text = activity.getString(R.string.habit_backfill_streak_broken)
                tvStreak?.setTextColor(ContextColors.c(activity, R.color.theme_text_third)
                )
            }

            // Confirm button state
            if (activity.loading) {
                // While the activity is loading, the confirm button shows the loading text, loses
                // its background and cannot be clicked or focused, and no listener is attached, so
                // no check-in can start from this sheet.
                tvConfirm?.text = activity.getString(R.string.habit_backfill_loading)
                tvConfirm?.background = null
                tvConfirm?.setTextColor(ContextColors.c(activity, R.color.theme_text_third)
                )
                tvConfirm?.isClickable = false
                tvConfirm?.isFocusable = false
            } else {
                tvConfirm?.text = activity.getString(R.string.btn_do_clock_in)
                // Listener kind 0 dismisses the sheet and opens a time picker for the chosen day.
                tvConfirm?.setOnClickListener(DialogClickListener(dialog, activity, timestamp, 0))

                // Button that shows the day's latest existing record
                if (streak > 0) {
                    // The latest-record button appears only when the confirm button is live and
                    // the streak is positive; listener kind 1 opens that day's newest record.
                    tvPikcerTime?.visibility = View.VISIBLE
                    tvPikcerTime?.setOnClickListener(DialogClickListener(dialog, activity, timestamp, 1))
                }
            }

            // onClosed is read here, when the sheet is built, so it must be set before invoke to
            // take effect; the wish sheet does not install it.
            onClosed?.let { closed -> dialog.setOnDismissListener { closed() } }
            dialog.show()
        }
        1 -> {
            // Wish backfill dialog
            val activity: ModularWishDataActivity = context as ModularWishDataActivity
            // Same layout and flow as the habit sheet, but with the wish strings, dismiss kind 3,
            // the activity's pending flag and WishBackfillClickListener.
            val timestamp: Long = p1 as Long
            val streak: Int = p2 as Int

            val dateLabel = java.text.SimpleDateFormat("yyyy年MM月dd日 EEEE", java.util.Locale.getDefault()).format(java.util.Date(timestamp))

            val dialog =
                com.google.android.material.bottomsheet.BottomSheetDialog(
                    activity, R.style.TimeTaskDialogStyle
                )
            dialog.setContentView(R.layout.dialog_habit_backfill)
            dialog.setOnShowListener(DialogShowListener(dialog, 1))

            val tvDate = dialog.findViewById<android.widget.TextView>(R.id.tv_backfill_date)
            val tvStreak = dialog.findViewById<android.widget.TextView>(R.id.tv_backfill_streak)
            val tvConfirm = dialog.findViewById<android.widget.TextView>(R.id.tv_backfill_confirm)
            val tvPikcerTime = dialog.findViewById<android.widget.TextView>(R.id.tv_backfill_picker_time)
            val tvCancel = dialog.findViewById<android.widget.TextView>(R.id.tv_backfill_content)

            tvDate?.text = dateLabel
            tvCancel?.setOnClickListener(BottomSheetDismissListener(dialog, 3))

            tvPikcerTime?.visibility = View.GONE
            if (streak > 0) {
                tvStreak?.text = activity.getString(R.string.wish_backfill_can_continue, streak)
                tvStreak?.setTextColor(ContextColors.c(activity, R.color.yellow)
                )
            } else {
                tvStreak?.text = activity.getString(R.string.wish_backfill_streak_broken)
                tvStreak?.setTextColor(ContextColors.c(activity, R.color.theme_text_third)
                )
            }

            if (activity.pending) {
                tvConfirm?.text = activity.getString(R.string.habit_backfill_loading)
                tvConfirm?.background = null
                tvConfirm?.setTextColor(ContextColors.c(activity, R.color.theme_text_third)
                )
                tvConfirm?.isClickable = false
                tvConfirm?.isFocusable = false
            } else {
                tvConfirm?.text = activity.getString(R.string.btn_do_clock_in)
                tvConfirm?.setOnClickListener(WishBackfillClickListener(dialog, activity, timestamp, 0))

                if (streak > 0) {
                    tvPikcerTime?.visibility = View.VISIBLE
                    tvPikcerTime?.setOnClickListener(WishBackfillClickListener(dialog, activity, timestamp, 1))
                }
            }

            dialog.show()
        }
        2 -> {
            // p1 must be the DialogLayer; it goes to the dispatcher held in context, and the
            // branch yields Unit whatever the dispatcher returns.
            val layer: DialogLayer = p1 as DialogLayer
            val view: View = p2 as View
            (context as CallbackDispatcher).invoke(layer)
            Unit
        }
        else -> {
            // Find the first delimiter at or after startIndex; yields its index and length
            val sequence = p1 as CharSequence
            // p1 is the text, p2 the start index and context the delimiter list; every match is
            // case-sensitive.
            val startIndex = p2 as Int
            val delimiters = context as List<String>

            // A single delimiter is found with indexOf; several are tried position by position.
            val found: Pair<Int, String>? = if (delimiters.size == 1) {
                val delimiter = delimiters.single()
                val index = sequence.indexOf(delimiter, startIndex, false)
                if (index >= 0) Pair(index, delimiter) else null
            } else {
                // A negative start is clamped to 0; the range runs up to sequence.length
                // inclusive, and regionMatches returns false wherever a delimiter would run past
                // the end.
                var s = if (startIndex >= 0) startIndex else 0
                val range0 = IntProgression.fromClosedRange(s, sequence.length, 1)
                val step = range0.step
                val last = range0.last
                var result: Pair<Int, String>? = null
                if (sequence is String) {
                    if (((step > 0 && s <= last) || (step < 0 && last <= s))) {
                        loop@ while (true) {
                            var matched: String? = null
                            // At each position the delimiters are tried in list order and the
                            // first match wins, not the longest: with ["a", "ab"] on "xab" from 0,
                            // position 1 yields "a".
                            for (item in delimiters) {
                                if (item.regionMatches(0, sequence, s, item.length, false)) {
                                    matched = item
                                    break
                                }
                            }
                            if (matched != null) {
                                result = Pair(s, matched)
                                break@loop
                            }
                            // Once position last (sequence.length) has been tried without a match,
                            // the scan ends with result still null.
                            if (s == last) {
                                break@loop
                            }
                            s += step
                        }
                    }
                } else {
                    if (((step > 0 && s <= last) || (step < 0 && last <= s))) {
                        loop@ while (true) {
                            var matched: String? = null
                            for (item in delimiters) {
                                if (item.regionMatches(0, sequence, s, item.length, false)) {
                                    matched = item
                                    break
                                }
                            }
                            if (matched != null) {
                                result = Pair(s, matched)
                                break@loop
                            }
                            if (s == last) {
                                break@loop
                            }
                            s += step
                        }
                    }
                }
                result
            }
            // Only the delimiter's length is returned: text "a,b;c" with delimiters [";", ","]
            // from 0 gives (1, 1).
            if (found != null) Pair(found.first, found.second.length) else null
        }
    }
}
