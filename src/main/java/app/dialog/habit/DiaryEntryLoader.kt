/*
 * Fills a diary list with up to three of the current wish's newest DraneNixEntity rows. The rows
 * are read on the IO dispatcher through DraneNixLoader, then inflated on the caller's thread. The
 * section and its outer diary_note_layout are shown when rows exist and hidden when the list is
 * empty, and any exception is only logged.
 */
package app.dialog.habit

import android.graphics.PorterDuff
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DiaryEntryLoader(
    private val layout: LinearLayout,
    private val activity: ModularWishDataActivity,
    private val title: String
) {

    /**
     * Must run in a coroutine on the main thread, because everything after the withContext block
     * touches views; WishDataLoader2 launches it in MainScope.
     */
    suspend fun load() {
        try {
            val list = withContext(Dispatchers.IO) {
                DraneNixLoader(activity).load()
            }

            // Clearing first makes a repeated load replace the entries rather than append to them.
            // This step is skipped if the database read throws.
            layout.removeAllViews()
            if (!list.isNullOrEmpty()) {
                activity.findViewById<View?>(R.id.diary_note_layout)?.visibility = View.VISIBLE
                layout.visibility = View.VISIBLE
                // The query sorts by createTime descending, so these are the three newest entries.
                list.take(3).forEach {
                    val itemView = activity.layoutInflater.inflate(R.layout.item_record_comment_entry, layout, false)
                    // A count of 3 appends " x3" to the title; a count of 1, 0 or null adds
                    // nothing.
                    val countPrefix = if ((it.count ?: 0) > 1) " x${it.count}" else ""
                    val title = "${this.title}$countPrefix"
                    val date = it.createTime?.let { ct ->
                        SimpleDateFormat("dd日 EEEE HH:mm", Locale.getDefault()).format(Date(ct))
                    } ?: ""

                    // Mood ids 2 to 5 map to their own icons; 1, null and any other value fall
                    // back to ic_mood1.
                    val drawableId = when (it.moodId) {
                        2 -> R.drawable.ic_mood2
                        3 -> R.drawable.ic_mood3
                        4 -> R.drawable.ic_mood4
                        5 -> R.drawable.ic_mood5
                        else -> R.drawable.ic_mood1
                    }

                    itemView.findViewById<TextView?>(R.id.title_tv)?.text = title
                    itemView.findViewById<TextView?>(R.id.content_tv)?.text = it.content ?: ""
                    itemView.findViewById<TextView?>(R.id.date_tv)?.text = date

                    val moodIconView = itemView.findViewById<ImageView?>(R.id.mood_icon_image_view)
                    if (drawableId != 0) {
                        moodIconView?.setImageResource(drawableId)
                        moodIconView?.visibility = View.VISIBLE
                    } else {
                        moodIconView?.visibility = View.GONE
                    }

                    val emojiEdge = itemView.findViewById<ImageView?>(R.id.emoji_dot)
                    // The dot is tinted with the theme color that WishDataLoader2 stores in
                    // barColor before it starts this loader.
                    emojiEdge?.setColorFilter(activity.barColor, PorterDuff.Mode.SRC_IN)

                    layout.addView(itemView)
                }
            } else {
                activity.findViewById<View?>(R.id.diary_note_layout)?.visibility = View.GONE
                layout.visibility = View.GONE
            }
        } catch (e: Exception) {
            val content = "Error loading diary data: ${e.message}"
            Log.e("ModularWishDataActivity", "${Thread.currentThread().name}:$content")
        }
    }
}
