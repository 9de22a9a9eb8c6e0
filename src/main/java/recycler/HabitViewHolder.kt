package recycler

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * The app's RecyclerView.ViewHolder (y0.n0_2 is the same holder under its short name); a row
 * built from a data binding layout keeps its binding here.
 */
open class HabitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    var binding: ViewDataBinding? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> getBinding(): T = binding as T

    /** The row's position in its adapter now, or RecyclerView.NO_POSITION while it has none. */
    fun getCurrentPosition(): Int = bindingAdapterPosition

    /** The same as getCurrentPosition, under the name the habit rows use. */
    fun getHolderPosition(): Int = bindingAdapterPosition

    /** True when the row's item is gone from its adapter (it has no adapter position any more). */
    fun isRemoved(): Boolean = bindingAdapterPosition == RecyclerView.NO_POSITION
}
