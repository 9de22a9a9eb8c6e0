package adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.activity.setting.WeeklyHabitWidgetConfigActivity

/**
 * The filled slots of the weekly widget configuration, in order (the slots are kept compacted):
 * the habit's icon and name; a tap opens the picker for that slot.
 */
class SlotAdapter(
    val activity: WeeklyHabitWidgetConfigActivity,
    val showSlotPicker: (Int) -> Unit,
) : RecyclerView.Adapter<SlotAdapter.Holder>() {

    class Holder(val row: LinearLayout, val icon: ImageView, val name: TextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val density = parent.resources.displayMetrics.density
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                parent.resources.getDimensionPixelSize(R.dimen.habit_swipe_ui_list_item_height_28))
            setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
        }
        val icon = ImageView(parent.context)
        row.addView(icon, LinearLayout.LayoutParams((36 * density).toInt(), (36 * density).toInt()))
        val name = TextView(parent.context).apply { textSize = 15f; setPadding((12 * density).toInt(), 0, 0, 0) }
        row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        return Holder(row, icon, name)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val habit: HabitsEntity? = activity.habits.firstOrNull { it.habits_id == activity.slots[position] }
        holder.name.text = habit?.content.orEmpty()
        if (habit != null) holder.icon.setImageBitmap(activity.createIconBitmap(habit)) else holder.icon.setImageDrawable(null)
        holder.row.setOnClickListener { showSlotPicker(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = activity.slots.count { it != null }
}
