package clicklistener

import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.dranenix.DraneNixDialogActivity
import com.peldelin.todolist.plan.wish.dranenix.MoodData

/**
 * Click on a mood of the mood-note screen (kind 2): the tapped mood becomes the selected one and
 * the grid is rebound, so only its check mark shows.
 */
class CardClickListener(
    val activity: DraneNixDialogActivity,
    val mood: MoodData,
    val checkView: CardView?,
    val moods: ArrayList<*>,
    val recyclerView: RecyclerView,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mood = mood
        recyclerView.adapter?.notifyItemRangeChanged(0, moods.size)
    }
}
