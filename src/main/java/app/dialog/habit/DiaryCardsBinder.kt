/*
 * Fills a LinearLayout with diary cards built from the habit's mood notes, and shows or hides the
 * diary title and list depending on whether any notes exist. The notes come from queryMoodNotes,
 * which does its database work on the IO dispatcher. Inflation and binding run in the caller's
 * context, which must be the main thread because views are changed. Any exception is logged and
 * swallowed, so the list stays in whatever state it had reached.
 */
package app.dialog.habit

import android.graphics.PorterDuff
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dratevik.event.DraneNixEntity
import app.collections.ListUtils
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal suspend fun ModularHabitDataActivity.bindDiaryCards(ll: LinearLayout, habitTitle: String) {
    try {
        val tDiaryStart = SystemClock.elapsedRealtime()
        val moodNotes = queryMoodNotes()
        // Old cards are cleared first, so calling this again (for example after a backfill)
        // replaces the cards instead of adding more.
        ll.removeAllViews()

        if (moodNotes.isNotEmpty()) {
            findViewById<View>(R.id.tv_diary_title)?.visibility = View.VISIBLE
            ll.visibility = View.VISIBLE

            val t1 = SystemClock.elapsedRealtime()
            // The query returns notes newest first, and at most three of them become cards.
            val cardsToShow = ListUtils.take<DraneNixEntity>(3, moodNotes)
            for (note in cardsToShow) {
                 // The card is inflated with attachToRoot set to false, so it is attached only
                 // once, by the addView call below.
                 val cardView = layoutInflater.inflate(R.layout.item_diary_card, ll, false)
                 // A count of 3 gives "Title x3". A null count or a count of 1 gives no suffix.
                 val countSuffix = if ((note.count ?: 0) > 1) " x${note.count}" else ""
                 val habitTitleDisplay = "$habitTitle$countSuffix"
                 // A null createTime leaves the time text empty. Otherwise the time shows the day
                 // of the month, the weekday name and the hour and minute in the device locale.
                 val formattedTime = note.createTime?.let {
                     SimpleDateFormat("dd日 EEEE HH:mm", Locale.getDefault()).format(Date(it))
                 } ?: ""

                // moodId values 1 to 5 each select their own icon. A null or unknown value falls
                // back to the sad icon.
                val emotionRes = when (note.moodId) {
                    1 -> R.drawable.ic_emotion_sad_black_24dp
                    2 -> R.drawable.ic_emotion_neutral_black_24dp
                    3 -> R.drawable.ic_emotion_content_black_24dp
                    4 -> R.drawable.ic_emotion_happy_black_24dp
                    5 -> R.drawable.ic_emotion_embarrassed_black_24dp
                    else -> R.drawable.ic_emotion_sad_black_24dp
                }

                cardView.findViewById<TextView>(R.id.title)?.text = habitTitleDisplay
                cardView.findViewById<TextView>(R.id.desc)?.text = note.content ?: ""
                cardView.findViewById<TextView>(R.id.time)?.text = formattedTime

                val mood = cardView.findViewById<ImageView>(R.id.mood)
                if (emotionRes != 0) {
                    mood?.setImageResource(emotionRes)
                    mood?.visibility = View.VISIBLE
                } else {
                    mood?.visibility = View.GONE
                }
                val calendar = cardView.findViewById<ImageView>(R.id.calendar)
                // The calendar icon is tinted with barColor, which loadHabitData sets from the
                // habit's theme.
                calendar?.setColorFilter(barColor, PorterDuff.Mode.SRC_IN)
                ll.addView(cardView)
            }
            Log.d("HabitDataPerf", "  Diary inflate+bind (${cardsToShow.size} cards): ${SystemClock.elapsedRealtime() - t1}ms")
            Log.d("HabitDataPerf", "  Diary total: ${SystemClock.elapsedRealtime() - tDiaryStart}ms")
        } else {
            findViewById<View>(R.id.tv_diary_title)?.visibility = View.GONE
            ll.visibility = View.GONE
            Log.d("HabitDataPerf", "  Diary: empty, skipped. total: ${SystemClock.elapsedRealtime() - tDiaryStart}ms")
        }
    } catch (e: Exception) {
        Log.e("ModularHabitDataActivity", "${Thread.currentThread().name}:Error loading diary data: ${e.message}")
    }
}
