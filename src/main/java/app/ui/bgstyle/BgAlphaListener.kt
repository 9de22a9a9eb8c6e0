/*
 * Links a seek bar to the background image's opacity, updating it live while dragging and saving
 * the value once the drag ends.
 */
package app.ui.bgstyle

import android.widget.SeekBar
import app.habits.UiStateHolder
import com.peldelin.todolist.plan.wish.ui.activity.style.bg.BgStyleActivity

class BgAlphaListener(val activity: BgStyleActivity): android.widget.SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        BgStyleActivity.defaultAlpha = progress
        // A progress of 50 gives alpha 0.5.
        activity.bgImageView?.alpha = progress / 100f
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        UiStateHolder.instance.bgStyleConfig.saveAlpha(seekBar.progress)
    }

}
