package settings

import androidx.cardview.widget.CardView
import com.peldelin.todolist.plan.wish.ui.activity.setting.WidgetCenterActivity

/** Once the pinning hint card is laid out, keeps it within the screen height less 48dp. */
class CardSizeRunnable(val density: Float, val activity: WidgetCenterActivity, val card: CardView) : Runnable {
    override fun run() {
        val maxHeight = activity.resources.displayMetrics.heightPixels - (48f * density).toInt()
        if (card.height > maxHeight) {
            card.layoutParams = card.layoutParams.apply { height = maxHeight }
        }
    }
}
