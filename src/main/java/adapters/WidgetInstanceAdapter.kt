/*
 * Lists WidgetInstanceItem entries in rows built in code rather than inflated. Each row is a
 * vertical LinearLayout with a title text above a preview image. Binding copies the item's type,
 * name and preview bitmap into the row, and sets the item's openAction as the row's click
 * listener.
 */
package adapters

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import widgetinstances.WidgetInstanceItem

/** The placed widgets: kind and name above the widget's picture; a tap opens its settings. */
class WidgetInstanceAdapter(val items: List<WidgetInstanceItem>) : RecyclerView.Adapter<WidgetInstanceAdapter.Holder>() {

    class Holder(val row: LinearLayout, val title: TextView, val preview: ImageView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * Converts 16 dp to pixels: at density 2.0 this gives 32 px, and toInt truncates the
         * result for fractional densities.
         */
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        }
        val title = TextView(parent.context).apply { textSize = 15f }
        row.addView(title)
        /**
         * With adjustViewBounds and a wrap-content height, the image fills the row's width and
         * keeps the bitmap's aspect ratio.
         */
        val preview = ImageView(parent.context).apply { adjustViewBounds = true }
        row.addView(preview, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return Holder(row, title, preview)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.type + " · " + item.name
        holder.preview.setImageBitmap(item.preview)
        holder.row.setOnClickListener(item.openAction)
    }

    override fun getItemCount(): Int = items.size
}
