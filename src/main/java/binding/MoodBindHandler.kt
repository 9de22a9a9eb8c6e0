package binding

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.dranenix.DraneNixDialogActivity
import com.peldelin.todolist.plan.wish.dranenix.MoodData

/**
 * Fills a mood of the mood-note dialog's grid (layout item_mood_note_show_dialog, set up by
 * app.dialog2.DraneNixSetupLambda): the mood's icon, the mark on the dialog's chosen mood; a tap
 * makes it the chosen mood and redraws the grid in [recyclerView]. [moods] are the grid's moods,
 * [kind] the setup that made it (1).
 */
class MoodBindHandler(
    val activity: DraneNixDialogActivity,
    val moods: ArrayList<*>,
    val recyclerView: RecyclerView,
    val kind: Int,
) : Function1<BindingAdapter.BindingViewHolder, Unit> {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val data = holder.getModel<MoodData>()
        holder.findView<ImageView>(R.id.icon_mood).setImageResource(data.moodIcon)
        holder.findView<View>(R.id.mood_selected).visibility =
            if (activity.mood?.moodId == data.moodId) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            activity.mood = data
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
