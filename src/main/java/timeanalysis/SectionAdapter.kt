package timeanalysis

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** One row of the time analysis list; builds its own view. */
interface Section {
    fun createView(): View
}

/** The time analysis list: each item is a [Section] whose view is built when bound. */
class SectionAdapter(var items: List<Any>) : RecyclerView.Adapter<SectionAdapter.Holder>() {

    class Holder(val frame: FrameLayout) : RecyclerView.ViewHolder(frame)

    override fun getItemCount(): Int = items.size

    // Rows differ in kind and content; each position keeps its own holder type.
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(FrameLayout(parent.context).apply { layoutParams = RecyclerView.LayoutParams(-1, -2) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.frame.removeAllViews()
        val view = (items[position] as Section).createView()
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        holder.frame.addView(view, FrameLayout.LayoutParams(-1, -2).apply { bottomMargin = params?.bottomMargin ?: 0 })
    }
}
