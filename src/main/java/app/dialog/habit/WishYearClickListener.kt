/*
 * Steps a year counter by one on click, back for action 0 and forward for any other code. It then
 * updates the label and the heatmap's year and scrolls to today.
 */
package app.dialog.habit

import android.view.View
import android.widget.TextView
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import kotlin.jvm.internal.Ref

class WishYearClickListener(
    private val yearRef: Ref.IntRef,
    private val yearView: TextView?,
    private val activity: ModularWishDataActivity,
    private val action: Int,
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The counter lives in a Ref.IntRef, so listeners built with the same ref see each
                // other's steps. It has no bounds.
                yearRef.element -= 1
                yearView?.text = yearRef.element.toString()
                activity.heatmapView?.year = yearRef.element
                activity.scrollToToday()
            }

            else -> {
                yearRef.element += 1
                yearView?.text = yearRef.element.toString()
                activity.heatmapView?.year = yearRef.element
                activity.scrollToToday()
            }
        }
    }
}
