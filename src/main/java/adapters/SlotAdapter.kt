package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.activity.setting.WeeklyHabitWidgetConfigActivity
import settings.SlotPickerAdapter
import settings.SlotPickerAdapter.Holder

/**
 * The filled slots of the weekly widget configuration, in order (the slots are kept compacted):
 * the habit's icon and name; a tap opens the picker for that slot. With none filled, the first
 * (empty) slot is listed, so that a first habit can be picked.
 */
class SlotAdapter(
    val activity: WeeklyHabitWidgetConfigActivity,
    val showSlotPicker: (Int) -> Unit,
) : RecyclerView.Adapter<Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        SlotPickerAdapter.createRow(parent, parent.resources.getDimensionPixelSize(R.dimen.habit_swipe_ui_list_item_height_28))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val habit: HabitsEntity? = activity.habits.firstOrNull { it.habits_id == activity.slots[position] }
        holder.name.text = habit?.content ?: holder.row.context.getString(R.string.widget_config_pick_habit)
        if (habit != null) holder.icon.setImageBitmap(activity.createIconBitmap(habit)) else holder.icon.setImageDrawable(null)
        holder.row.setOnClickListener { showSlotPicker(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = activity.slots.count { it != null }.coerceAtLeast(1)
}
