/*
 * Row holder carrying an ItemIconTextBinding, which must be assigned after construction before
 * anything reads it.
 */
package app.habititem.support

import android.view.View
import recycler.HabitViewHolder
import app.binding.ItemIconTextBinding

class HabitBaseViewHolder(itemView: View) : HabitViewHolder(itemView) {
    lateinit var itemviewTodolistBinding: ItemIconTextBinding
}
