package taskcomplete

import androidx.lifecycle.K_2
import androidx.lifecycle.ViewModel

/**
 * State of HabitTaskCompleteDialog that outlives its views: the chosen rating (stars out of 5),
 * whether the check-in has started, and whether the prompt was shown.
 */
class TaskCompleteViewModel : ViewModel() {
    val state = K_2<CompleteState>(CompleteState.IDLE)
    var rating: Float = 5f
    var started: Boolean = false
    var promptShown: Boolean = false
}
