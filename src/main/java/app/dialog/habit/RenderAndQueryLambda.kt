package app.dialog.habit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.activity.ListStyleActivity
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper

/**
 * Runs once the preview habit's icon is loaded on the style screen: the sample card of [binding]
 * (kind 0 the square card, any other kind the bar card) is laid out at the width of its preview
 * slot and drawn into a bitmap, which the slot's example image then shows.
 */
class RenderAndQueryLambda(
    @JvmField val itemHelper: HabitItemHelper,
    @JvmField val binding: ViewDataBinding,
    @JvmField val habitsEntity: HabitsEntity,
    @JvmField val activity: ListStyleActivity,
    @JvmField val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val styleBinding = activity.binding
        val slot = (if (kind == 0) styleBinding.lySquareItem else styleBinding.lyBarItem) as View
        val example = (if (kind == 0) styleBinding.ivSquareExample else styleBinding.ivBarExample) as ImageView
        val card = binding.root
        binding.executePendingBindings()
        val width = if (slot.width > 0) slot.width else activity.resources.displayMetrics.widthPixels
        card.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        if (card.measuredWidth <= 0 || card.measuredHeight <= 0) return
        card.layout(0, 0, card.measuredWidth, card.measuredHeight)
        val bitmap = Bitmap.createBitmap(card.measuredWidth, card.measuredHeight, Bitmap.Config.ARGB_8888)
        card.draw(Canvas(bitmap))
        example.setImageBitmap(bitmap)
    }
}
