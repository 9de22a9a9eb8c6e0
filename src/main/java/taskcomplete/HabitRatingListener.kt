package taskcomplete

import android.widget.RatingBar
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.timetask.ui.dialog.HabitTaskCompleteDialog

/** Keeps the chosen rating in the dialog's view model and updates the coin preview. */
class HabitRatingListener(
    private val dialog: HabitTaskCompleteDialog,
    private val taskEntity: TaskEntity?,
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        dialog.viewModel.rating = rating
        dialog.updateRewardTexts(taskEntity, rating)
    }
}
