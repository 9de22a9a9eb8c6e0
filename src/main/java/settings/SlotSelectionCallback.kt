package settings

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.activity.setting.WeeklyHabitWidgetConfigActivity
import kotlin.jvm.internal.Ref

/**
 * A habit picked in the slot picker: it goes into slot [slotIndex] (leaving any other slot that
 * held it), [handled] is set and the sheet closes.
 */
class SlotSelectionCallback(
    val activity: WeeklyHabitWidgetConfigActivity,
    val slotIndex: Int,
    val handled: Ref.BooleanRef,
    val sheet: BottomSheetDialog,
) {
    fun onSelected(habit: HabitsEntity) {
        val slots = activity.slots
        for (i in slots.indices) {
            if (i != slotIndex && slots[i] == habit.habits_id) slots[i] = null
        }
        slots[slotIndex] = habit.habits_id
        handled.element = true
        sheet.dismiss()
    }
}
