/*
 * Handles a tap on a style card by saving the chosen style on the list style screen and redrawing
 * the card strokes to match.
 */
package app.dialog.habit

import com.google.android.material.card.MaterialCardView
import com.peldelin.todolist.plan.wish.ui.activity.ListStyleActivity

class StyleCardClickListener(
    private val activity: ListStyleActivity,
    private val styleIndex: Int
) : (MaterialCardView) -> Unit {
    override fun invoke(view: MaterialCardView) {
        // Index 0 picks BAR_STYLE, and any other index, negative ones included, falls back to
        // SQUARE_STYLE.
        when (styleIndex) {
            0 -> {
                activity.selectedStyle = "BAR_STYLE"
                activity.updateStrokeStyle("BAR_STYLE")
            }
            else -> {
                activity.selectedStyle = "SQUARE_STYLE"
                activity.updateStrokeStyle("SQUARE_STYLE")
            }
        }
    }
}
