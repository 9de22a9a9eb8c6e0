package settings

import android.content.DialogInterface
import com.peldelin.todolist.plan.wish.ui.activity.setting.WeeklyHabitWidgetConfigActivity
import kotlin.jvm.internal.Ref

/** The slot picker closed: after a pick ([handled]) the slots are compacted and the screen redrawn. */
class SlotDismissListener(
    val handled: Ref.BooleanRef,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    val activity: WeeklyHabitWidgetConfigActivity,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (!handled.element) return
        activity.compactSlots()
        activity.updateSelectionState()
    }
}
