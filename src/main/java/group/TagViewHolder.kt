package group

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One group tab: its title inside a rounded container. */
class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var tagTitle: TextView
    lateinit var tagContainer: FrameLayout
}
