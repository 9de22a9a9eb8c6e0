/*
 * Runs posted layout work for a HabitTypeCapsuleView: type 0 sizes the pill to half the option row
 * at its left edge, then marks the view ready, positions the pill and recolors the text; any other
 * type hands off to onLayoutPosted.
 */
package app.habits.ui

import android.widget.FrameLayout
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HabitTypeCapsuleView

class CapsuleLayoutRunnable(private val capsuleView: HabitTypeCapsuleView, private val type: Int) : Runnable {
    override fun run() {
        // Reads the option row's measured width, so it needs a finished layout pass; example: a
        // 300px row gives a 150px pill, while an unmeasured row of 0 gives a zero-width pill.
        if (type == 0) {
            // The pill covers half of the option row and starts at the left edge
            val mHalf = capsuleView.optionRow.width / 2
            val pill = capsuleView.pillView
            val lp = pill.layoutParams as FrameLayout.LayoutParams
            lp.width = mHalf
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT
            pill.layoutParams = lp
            pill.translationX = 0f
            pill.requestLayout()

            capsuleView.updatePillBackground()
            capsuleView.ready = true
            capsuleView.layoutPill()
            capsuleView.updateTextColors()
        } else {
            HabitTypeCapsuleView.onLayoutPosted(capsuleView)
        }
    }
}
