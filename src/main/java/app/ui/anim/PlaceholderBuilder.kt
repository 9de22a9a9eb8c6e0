package app.ui.anim

import android.view.View
import app.group.list.DayInWeekViewHolder

/** A tap on a weekday cell of the repeat picker (kind 7): the day's selection flips and the cell is drawn again. */
class PlaceholderBuilder(@JvmField val kind: Int, @JvmField val holder: DayInWeekViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return
        val days = holder.adapter.selectedDays
        days[position] = !days[position]
        holder.adapter.notifyItemChanged(position)
    }
}
