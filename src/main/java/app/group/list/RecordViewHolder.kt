package app.group.list

import android.view.View
import recycler.HabitViewHolder

/** A row of the habit record list; its data binding is kept in [binding]. */
class RecordViewHolder(itemView: View) : HabitViewHolder(itemView)
