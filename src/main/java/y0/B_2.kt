package y0

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView's ItemTouchHelper under the short name the lists import; i attaches it to a list. */
open class B_2(callback: ItemTouchHelper.Callback) : ItemTouchHelper(callback) {
    fun i(recyclerView: RecyclerView?) = attachToRecyclerView(recyclerView)
}
