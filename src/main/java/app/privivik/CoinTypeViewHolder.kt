/*
 * Holds the views of one coin type row. The root view is cast to ConstraintLayout, so the layout
 * root must be one. Through f_2.l, the row root is paired with CoinItemClickListener kind 0
 * (selection) and selectedIndicator with kind 1 (secondary action).
 */
package app.privivik

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.R

class CoinTypeViewHolder(adapter: CoinTypeAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val itemLayout = view as ConstraintLayout
    val iconImage = itemView.findViewById<ImageView>(R.id.iconImage)
    val nameText = itemView.findViewById<TextView>(R.id.nameText)
    val selectedIndicator = itemView.findViewById<View>(R.id.selectedIndicator)

    init {
        f_2.l(itemLayout, CoinItemClickListener(this, adapter, 0))
        f_2.l(selectedIndicator, CoinItemClickListener(this, adapter, 1))
    }
}
