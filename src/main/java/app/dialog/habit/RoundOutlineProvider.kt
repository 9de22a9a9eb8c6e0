/*
 * Gives a view a rounded-rectangle outline covering its whole size. The corner radius comes from
 * top_round_card_radius and alpha is fully opaque, which affects shadows and outline clipping.
 */
package app.dialog.habit

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.peldelin.todolist.plan.wish.R

class RoundOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = view.context.resources.getDimension(R.dimen.top_round_card_radius)
        outline.setRoundRect(0, 0, view.width, view.height, radius)
        outline.alpha = 1f
    }
}
