/*
 * Lists the habits offered for one slot of the weekly widget's configuration, with each row built
 * in code rather than inflated from a layout. The adapter does not fill items itself, and it keeps
 * no snapshot of the slots. Each bind reads the activity's slots array as it is at that moment, so
 * the bold row follows the slot's current habit whenever rows are rebound. A tap passes the habit
 * to the SlotSelectionCallback, which writes the slot and closes the sheet.
 */
package settings

import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.activity.setting.WeeklyHabitWidgetConfigActivity

/**
 * The habits offered for slot [slotIndex], one 60dp row each (icon and name, the habit now in the
 * slot in bold); a tap hands the habit to [callback].
 */
class SlotPickerAdapter(
    val activity: WeeklyHabitWidgetConfigActivity,
    val slotIndex: Int,
    val callback: SlotSelectionCallback,
) : RecyclerView.Adapter<SlotPickerAdapter.Holder>() {

    /**
     * The adapter displays this list exactly as it is, so after changing it the caller must notify
     * the adapter for the rows to update.
     */
    val items = ArrayList<HabitsEntity>()

    class Holder(val row: LinearLayout, val icon: ImageView, val name: TextView) : RecyclerView.ViewHolder(row)

    companion object {
        /** A habit row of the weekly widget's settings, [height] px high: the icon, then the name. */
        fun createRow(parent: ViewGroup, height: Int): Holder {
            // Sizes in dp become pixels by multiplying by the density and truncating the result.
            // At density 2.75, the 16dp padding becomes 44 px and the 36dp icon becomes 99 px.
            val density = parent.resources.displayMetrics.density
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
            }
            val icon = ImageView(parent.context)
            row.addView(icon, LinearLayout.LayoutParams((36 * density).toInt(), (36 * density).toInt()))
            val name = TextView(parent.context).apply { textSize = 15f; setPadding((12 * density).toInt(), 0, 0, 0) }
            // A width of 0 with weight 1 lets the name take all the width left after the icon and
            // the padding.
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            return Holder(row, icon, name)
        }
    }

    /**
     * Each row is 60dp high, which is 180 px at density 3.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        createRow(parent, (60 * parent.resources.displayMetrics.density).toInt())

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val habit = items[position]
        holder.icon.setImageBitmap(activity.createIconBitmap(habit))
        holder.name.text = habit.content
        // A row is bold only when its habit id equals the id stored in this adapter's slot.
        holder.name.typeface = if (habit.habits_id == activity.slots[slotIndex]) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // The listener is set again on every bind because rows are recycled, and each row must
        // report the habit it shows now.
        holder.row.setOnClickListener { callback.onSelected(habit) }
    }

    override fun getItemCount(): Int = items.size
}
