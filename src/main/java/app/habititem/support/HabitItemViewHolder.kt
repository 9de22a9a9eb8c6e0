/*
 * Holds a chart-style habit row and toggles its inline edit panel, a LinearLayout. The steps match
 * HabitEditViewHolder.showEditPanel: close an open panel, throttle taps through the shared
 * HabitItemHelper.lastClickTime, style the controls by habit status, then open the panel. Here
 * openEditPanel gets no action and no thread log is written.
 */
package app.habititem.support

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.FragmentChartBinding
import androidx.core.content.ContextCompat as ContextColors
import y0.n0_2
import app.util3.AppUtils
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper
import kotlin.math.abs

class HabitItemViewHolder(
    val itemviewTodolistBinding: FragmentChartBinding,
    val itemHelper: HabitItemHelper
) : n0_2(itemviewTodolistBinding.root) {

    init {
        // The row keeps its binding where the adapters read it back (getBinding).
        binding = itemviewTodolistBinding
    }

    fun showEditPanel() {
        val panel: View = itemviewTodolistBinding.lyItemEdit.root as LinearLayout
        // Closing is checked before the throttle, so tapping the open panel closes it even within
        // a second.
        if (itemHelper.currentEditPanel == panel && panel.visibility == View.VISIBLE) {
            itemHelper.hideEditPanel()
            return
        }

        // Ignore taps within one second of the last one; resync if the clock jumped back
        val now = System.currentTimeMillis()
        if (now - HabitItemHelper.lastClickTime < 1000) {
            // Reached only after the clock jumps back more than 2 s, e.g. last 5000 and now 2500;
            // lastClickTime becomes 2500 and this tap is still dropped.
            if (abs(now - HabitItemHelper.lastClickTime) > 2 * 1000) {
                HabitItemHelper.lastClickTime = now
            }
            return
        }
        // Only accepted taps move the window, so a tap 900 ms after one is dropped and one at 1000
        // ms passes.
        HabitItemHelper.lastClickTime = now

        val ctx = itemviewTodolistBinding.clDate.context
        AppUtils.vibrateLightTap(ctx)

        val pause: View? = panel.findViewById(R.id.ivPause)
        val play: View? = panel.findViewById(R.id.ivPlay)
        val ibSkip: ImageView? = panel.findViewById(R.id.ibSkip)
        val tvSkip: ImageView? = panel.findViewById(R.id.tvSkip)
        // tvSkip stands in when the layout has no ibReset.
        val ibReset: View? = panel.findViewById<View>(R.id.ibReset) ?: tvSkip
        val tvReset: TextView? = panel.findViewById(R.id.tvReset)

        // A position with no item ends the call with the panel closed.
        val item = itemHelper.getItemAt(getHolderPosition())
            ?: return
        // Throws if the item has no habitsEntity.
        val h = item.habitsEntity!!
        // Status 1 or 2 shows play with a greyed skip icon; any other status shows pause.
        val cancelToNormal = h.getHabits_status() == 1 || h.getHabits_status() == 2
        if (!cancelToNormal) {
            // A count above 0 picks colorCheckinEdit, otherwise colorCheckinEditDisabled; the
            // controls are enabled in both cases.
            val isPauseEnabled = item.getHadRecordedNumInUnit(-1) > 0
            val tintRes = if (isPauseEnabled) R.color.colorCheckinEdit else R.color.colorCheckinEditDisabled
            val tintColor = ContextColors.getColor(HabitsApplication.instance, tintRes)

            if (ibReset != null) {
                ibReset.isEnabled = true
                ibReset.alpha = 1f
            }
            tvSkip?.isEnabled = true
            tvSkip?.imageTintList = null
            tvSkip?.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            tvReset?.isEnabled = true
            tvReset?.setTextColor(tintColor)

            play?.visibility = View.GONE
            pause?.visibility = View.VISIBLE
            // Both branches pass null as the action.
            itemHelper.openEditPanel(panel, null)
            return
        }
        ibSkip?.setColorFilter(HabitsApplication.instance.resources.getColor(R.color.gray_4B))
        play?.visibility = View.VISIBLE
        pause?.visibility = View.GONE
        itemHelper.openEditPanel(panel, null)
    }

    /** The check-in options this row applies. */
    fun getSettings(): CheckInSettings = CheckInSettings.current()
}
