package app.dialog2

import android.os.CountDownTimer
import android.widget.TextView
import app.adapter.ActivityHost
import com.peldelin.todolist.plan.wish.R

/**
 * The timer guide's countdown ([TimeTaskGuideShowAction]): for ten seconds the button shows the
 * seconds left; then it can be pressed, at full opacity, with its "got it" label.
 */
class GuideCountdownTimer(private val button: TextView?, private val activity: ActivityHost) :
    CountDownTimer(10_000L, 1_000L) {
    override fun onTick(millisUntilFinished: Long) {
        // Rounded up, so the label runs 10, 9, ... 1.
        val seconds = ((millisUntilFinished + 999) / 1000).toInt()
        button?.text = activity.getString(R.string.time_task_guide_countdown_hint, seconds)
    }

    override fun onFinish() {
        button?.text = activity.getString(R.string.time_task_guide_recorded_button)
        button?.isEnabled = true
        button?.alpha = 1.0f
    }
}
