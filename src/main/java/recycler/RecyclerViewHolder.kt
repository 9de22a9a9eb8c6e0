package recycler

import android.view.View

/** A row holder of RecyclerAdapter. */
open class RecyclerViewHolder(itemView: View) : HabitViewHolder(itemView)
