package viewholder

import android.view.View
import y0.n0_2

/** The date row of the mood-note list (item_mood_note_date). */
class MoodNoteDiaryViewHolder(view: View) : n0_2(view)
