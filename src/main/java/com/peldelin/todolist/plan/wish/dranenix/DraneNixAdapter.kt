/*
 * Binds paged mood-note rows to views: getItemViewType reads each item's own type,
 * onCreateViewHolder inflates a layout and holder for that type, and onBindViewHolder fills the
 * holder only when the holder class and the item class form a known pair. Diary items show their
 * content with a count suffix, an optional mood icon loaded through Glide and a localized date.
 * MoodItem separators show a year-and-month label whose top margin depends on whether it is the
 * first row. Items matching neither pair, including null placeholders, are left unbound, and item
 * comparison goes through the shared DIFF_CALLBACK.
 */
package com.peldelin.todolist.plan.wish.dranenix

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import image.ImageLoadListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import mood.MoodIcons
import app.habits.dao.MultiCallback
import viewholder.MoodNoteDiaryViewHolder
import dranenix.ui.DraneNixLongClickListener
import dranenix.ui.DraneNixViewHolder
import y0.n0_2

/**
 * File: DraneNixAdapter.kt
 * Description: Paging adapter for DraneNix items, managing different view types
 * including diary entries and month headers.
 */
class DraneNixAdapter(
    val activity: DraneNixListActivity,
    val eventHandler: MultiCallback
) : PagingDataAdapter<Any, n0_2>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: n0_2, position: Int) {
        // getItem may return null for a page not yet loaded; the cast keeps that null, neither
        // branch below matches it, and nothing in the holder is set.
        val item = getItem(position) as BaseMoodItem?
        if (holder is DraneNixViewHolder && item is DraneNixDiaryItem) {
            // The listener is set again on every bind because holders are recycled between items;
            // each new listener captures this item and this holder.
            val longClickListener = DraneNixLongClickListener(item, holder)
            val rootView = holder.rootView
            rootView.setOnLongClickListener(longClickListener)
            val cl_main: ConstraintLayout = rootView.findViewById(R.id.cl_main)
            val cv: CardView = rootView.findViewById(R.id.cv)
            // The content text is written to tv_time and the formatted date to tv_year_month.
            val text: TextView = rootView.findViewById(R.id.tv_time)
            val time: TextView = rootView.findViewById(R.id.tv_year_month)
            val mood: TextView = rootView.findViewById(R.id.tv_mood)
            val moodIc: ImageView = rootView.findViewById(R.id.iv_mood_ic)
            val note = item.diary
            // A null count is treated as 1, so only counts above 1 get a suffix: a count of 3
            // shows the content followed by " X3".
            var totalCount = note.draneNixEntity.count
            if (totalCount == null) {
                totalCount = 1
            }
            text.setText(
                if (totalCount > 1) {
                    note.getContentText() + " X" + note.draneNixEntity.count
                } else {
                    note.getContentText()
                }
            )
            val content: String? = note.draneNixEntity.content
            // The call receives true only when content is non-null and non-empty; the text view
            // below then shows the content, or an empty string when it is null.
            com.bumptech.glide.f_2.F(mood, !(content == null || content.isEmpty()))
            mood.text = note.draneNixEntity.content ?: ""
            val moodId = note.draneNixEntity.moodId
            // The icon is requested only when there is a mood id and MoodIcons resolves it to a
            // resource; otherwise the image view is not touched here.
            if (moodId != null) {
                val resId = MoodIcons.byId(moodId.toInt())
                if (resId != null) {
                    com.bumptech.glide.f_2.E(moodIc)
                    val requestManager = com.bumptech.glide.b_2.f(moodIc.context)
                    val iconRes = resId.iconRes
                    val requestBuilder = requestManager.o(iconRes).builder
                        .signature(com.bumptech.glide.signature.ObjectKey("resourceId=${iconRes}&color=null"))
                    requestBuilder.fitCenter()
                        .listener(ImageLoadListener(moodIc)).into(moodIc)
                }
            }
            // A missing create time falls back to the current time. The month-day part uses the
            // locale's best pattern for month, day and weekday, and the time is always 24-hour, so
            // a note at 14:05 ends with "14:05".
            val date: Long = note.draneNixEntity.createTime ?: System.currentTimeMillis()
            val locale = Locale.getDefault()
            val day = Date(date)
            val format: String = DateFormat.getBestDateTimePattern(locale, "MMMd EEE")
            val monthDay = SimpleDateFormat(format, locale).format(day)
            val timeStr = SimpleDateFormat("HH:mm", locale).format(day)
            time.setText("$monthDay $timeStr")
        } else if (holder is MoodNoteDiaryViewHolder && item is MoodItem) {
            val tvInspirationPoint: TextView? =
                holder.a_3.findViewById(R.id.tvInspirationPoint)
            if (tvInspirationPoint != null) {
                val moodItem = item
                var language = HabitsApplication.instance.getResources()
                    .getConfiguration().locale.language
                // The language code is read again and checked for endings "zh", "TW" or "HK"; a
                // match fills the color_inspiration_point format with year and month as strings,
                // so month 4 is passed as "4".
                if (language.endsWith("zh")
                    || HabitsApplication.instance.getResources()
                        .getConfiguration().locale.language
                        .also { language = it }.endsWith("TW")
                    || language.endsWith("HK")
                ) {
                    val inspirationPoint = HabitsApplication.instance
                        .getString(R.string.color_inspiration_point)
                    tvInspirationPoint.setText(
                        String.format(
                            inspirationPoint,
                            moodItem.moodSource.year.toString(),
                            moodItem.moodSource.month.toString()
                        )
                    )
                } else {
                    // Other locales pick one of twelve string resources by month, so month must be
                    // 1 to 12: month 1 reads index 0, month 12 reads index 11, and any other value
                    // throws ArrayIndexOutOfBoundsException. The chosen string is followed by a
                    // space and the year.
                    val weeks = arrayOf<String?>(
                        HabitsApplication.instance.getResources()
                            .getString(2132017157), HabitsApplication.instance.getResources()
                            .getString(2132017156), HabitsApplication.instance.getResources()
                            .getString(2132017160), HabitsApplication.instance.getResources()
                            .getString(2132017152), HabitsApplication.instance.getResources()
                            .getString(2132017161), HabitsApplication.instance.getResources()
                            .getString(2132017159), HabitsApplication.instance.getResources()
                            .getString(2132017158), HabitsApplication.instance.getResources()
                            .getString(2132017153), HabitsApplication.instance.getResources()
                            .getString(2132017165), HabitsApplication.instance.getResources()
                            .getString(2132017164), HabitsApplication.instance.getResources()
                            .getString(2132017163), HabitsApplication.instance.getResources()
                            .getString(2132017155)
                    )
                    val weekDay = weeks[moodItem.moodSource.month - 1]
                    tvInspirationPoint.setText(weekDay + " " + moodItem.moodSource.year)
                }
                val lp: ViewGroup.LayoutParams? = tvInspirationPoint.getLayoutParams()
                // The margin is changed only when the label's params are FrameLayout.LayoutParams;
                // adapter position 0 gets the value from r(15), every later position the value
                // from r(18).
                val layoutParams =
                    if (lp is FrameLayout.LayoutParams) lp else null
                if (position != 0) {
                    if (layoutParams != null) {
                        layoutParams.topMargin = com.bumptech.glide.f_2.r(18)
                    }
                } else {
                    if (layoutParams != null) {
                        layoutParams.topMargin = com.bumptech.glide.f_2.r(15)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): n0_2 {
        // Type 1 and any unknown type, including 0 from null placeholders, use item_mood_note;
        // type 2 uses the date layout with MoodNoteDiaryViewHolder, and type 3 uses the week
        // layout but still a DraneNixViewHolder. Only DraneNixViewHolder receives eventHandler.
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_mood_note, parent, false)
                DraneNixViewHolder(view, eventHandler)
            }

            2 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_mood_note_date, parent, false)
                MoodNoteDiaryViewHolder(view)
            }

            3 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_mood_note_week, parent, false)
                DraneNixViewHolder(view, eventHandler)
            }

            else -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_mood_note, parent, false)
                DraneNixViewHolder(view, eventHandler)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes from the BaseMoodItem itself (DraneNixDiaryItem passes 1); a null
        // placeholder reports 0.
        val item = getItem(position) as BaseMoodItem?
        return item?.type ?: 0
    }

    companion object {
        /**
         * One shared comparer instance, handed to the PagingDataAdapter constructor and exposed as
         * a static field to Java callers.
         */
        @JvmField
        val DIFF_CALLBACK = ItemDiffCallback(0)
    }
}
