package app.habits.dao

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton

/**
 * The views of a habit dialog card (a view binding that R8 merged into HabitsDaoImpl), split out of it.
 */
class HabitsDialogCardBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val dialogCardContainer: ConstraintLayout,
    @JvmField val btnClose: CircleIconButton,
    @JvmField val layoutGroups: LinearLayout,
    @JvmField val layoutDateFrequency: ConstraintLayout,
    @JvmField val layoutDays: ConstraintLayout,
    @JvmField val layoutRemind: ConstraintLayout,
    @JvmField val tvRemindPermission: TextView,
    @JvmField val tvGroupPermission: TextView,
    @JvmField val tvDate: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
