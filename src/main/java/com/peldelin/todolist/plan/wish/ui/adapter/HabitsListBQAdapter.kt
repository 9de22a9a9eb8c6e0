/*
 * Fills a RecyclerView with habit rows, all using one layout and one view type. setHabits keeps
 * the list and submits a copy to ListAdapter. ListAdapter diffs it with a callback that matches
 * rows by habits_id but always reports their contents as changed, so every matched row is bound
 * again. Each bind loads the icon and coin text and attaches the record click listener. It then
 * picks progress texts by repeat_unit, measured from startTime, and marks the row complete when
 * the recorded count reaches the target.
 */
package com.peldelin.todolist.plan.wish.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import format.NumberParser
import target.TargetNumber
import app.util.DateUtils
import databinding.ItemviewTodolistBarBinding
import listener.ItemClickListener

/**
 * Both callback methods dereference habitsEntity with !!, so an entry whose habitsEntity is null
 * throws while the list is being diffed.
 */
class HabitsListBQAdapter(private val mContext: Context) : ListAdapter<HabitWithRecordEntity, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<HabitWithRecordEntity>() {
        /**
         * Always returning false means every row whose habits_id still matches is rebound after
         * each submitList, even when nothing in it changed.
         */
        override fun areContentsTheSame(oldItem: HabitWithRecordEntity, newItem: HabitWithRecordEntity): Boolean {
            return false
        }

        override fun areItemsTheSame(oldItem: HabitWithRecordEntity, newItem: HabitWithRecordEntity): Boolean {
            return oldItem.habitsEntity!!.habits_id == newItem.habitsEntity!!.habits_id
        }
    }) {

    private var habits: List<HabitWithRecordEntity>? = null
    // Reference time passed to the progress helpers. It is never reassigned in this class, so they
    // always receive 0.
    private var startTime: Long=0
    @Volatile
    private var refreshing: Boolean = false
    @Volatile
    private var lastRefreshTime: Long = 0

    // With a single type 0, every row is created by onCreateViewHolder as a BindingViewHolder.
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot false gives the row the parent's layout params and lets
        // RecyclerView attach the view itself.
        val view = LayoutInflater.from(mContext).inflate(R.layout.itemview_todolist_bar, parent, false)
        val binding = ItemviewTodolistBarBinding.bind(view)
        return BindingViewHolder(binding)
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.i("lpmmove", "onBindViewHolder")
        val itemData = getItem(position)!!
        val habitsEntity = itemData.habitsEntity!!
        // This cast holds because onCreateViewHolder only ever returns BindingViewHolder.
        val viewHolder = holder as BindingViewHolder
    //icon
        if (!habitsEntity.icon_path.isNullOrEmpty()) {
            Glide.with(mContext)
                .load(Uri.parse(habitsEntity.icon_path))
                .into(viewHolder.binding.iconImage)
        } else {
            Glide.with(mContext)
                .load(R.drawable.icon_plus)
                .into(viewHolder.binding.iconImage)
        }

        viewHolder.binding.contentText.text = habitsEntity.content
    //coins
        if (!habitsEntity.coins_str.isNullOrEmpty()) {
            viewHolder.binding.coinsText.text = habitsEntity.coins_str
        } else {
            // When coins_str is null or empty, the number is shown instead; coins 5 shows "5".
            viewHolder.binding.coinsText.text = "" + habitsEntity.coins
        }

    //record
        viewHolder.binding.recordButton.setOnClickListener(ItemClickListener(this, viewHolder, 2))

    //progress
        val habitUnitCircleCount = itemData.getHadFinishUnitCircleTime(startTime)
        val hadRecordedNum = itemData.getHadRecordedNumInUnit(startTime)
        val current = habitUnitCircleCount > 0
        var title: String
        var unit: String
        var countText: String
        var totalText: String
        // Reset on every bind, because only repeat_unit 4 turns it on and a recycled row would
        // otherwise keep it.
        viewHolder.binding.plusVisible = false
        // Any repeat_unit value without its own branch gets the same texts as daily.
        when (habitsEntity.repeat_unit) {
            // daily
            1 -> {
                unit = mContext.resources.getString(if (current) R.string.days else R.string.day)
                title = mContext.resources.getString(R.string.string_progress_day_unit)
                countText = "" + hadRecordedNum
                totalText = TargetNumber.getTaregetNumber(habitsEntity, StringBuilder(), "")
            }
            // weekly
            2 -> {
                unit = mContext.resources.getString(if (current) R.string.weeks else R.string.week)
                title = mContext.resources.getString(R.string.string_progress_week_unit)
                countText = "" + hadRecordedNum
                totalText = TargetNumber.getTaregetNumber(habitsEntity, StringBuilder(), "")
            }
            // monthly
            5 -> {
                unit =
                    mContext.resources.getString(if (current) R.string.months else R.string.month)
                title = mContext.resources.getString(R.string.string_progress_month_unit)
                countText = "" + hadRecordedNum
                totalText = TargetNumber.getTaregetNumber(habitsEntity, StringBuilder(), "")
            }
            // yearly
            6 -> {
                unit = mContext.resources.getString(if (current) R.string.years else R.string.year)
                title = mContext.resources.getString(R.string.string_progress_year_unit)
                countText = "" + hadRecordedNum
                totalText = TargetNumber.getTaregetNumber(habitsEntity, StringBuilder(), "")
            }
            // custom circle of days
            3 -> {
                unit = mContext.resources.getString(if (current) R.string.circles else R.string.circle)
                // The circle_recorded format string is filled with the habit's customize_day_unit.
                title = String.format(mContext.resources.getString(R.string.circle_recorded), habitsEntity.customize_day_unit)
                countText = "" + hadRecordedNum
                totalText = TargetNumber.getTaregetNumber(habitsEntity, StringBuilder(), "")
            }
            // repeatable, no target
            4 -> {
                viewHolder.binding.plusVisible = true
                countText = "" + hadRecordedNum
                title = mContext.resources.getString(R.string.string_progress_day_unit)
                // Unit 4 has no target, so unit and total stay empty and only the raw count is
                // shown.
                unit = ""
                totalText = ""
            }
            else -> {
                unit = mContext.resources.getString(if (current) R.string.days else R.string.day)
                title = mContext.resources.getString(R.string.string_progress_day_unit)
                countText = "" + hadRecordedNum
                totalText = TargetNumber.getTaregetNumber(habitsEntity, StringBuilder(), "")
            }
        }

        var complete = false
        // Unit 4 is left out of the comparison because its totalText is empty. For other units, a
        // countText of "3" against a totalText of "3" counts as complete. The title then switches
        // to the finish string and the count shows circles finished instead of records.
        if (habitsEntity.repeat_unit != 4) {
            if (NumberParser.parse(countText) >= NumberParser.parse(totalText)) {
                viewHolder.binding.titleText.text = mContext.resources.getString(R.string.string_progress_finish)
                viewHolder.binding.countText.text = "" + habitUnitCircleCount
                viewHolder.binding.unitText.text = unit
                complete = true
            } else {
                viewHolder.binding.titleText.text = title
                viewHolder.binding.countText.text = countText
                viewHolder.binding.totalText.text = totalText
            }
        } else {
            viewHolder.binding.titleText.text = title
            viewHolder.binding.countText.text = countText
            viewHolder.binding.totalText.text = ""
        }

        // A habit counts as active for any habits_status other than 0.
        viewHolder.binding.active = habitsEntity.habits_status != 0
        viewHolder.binding.completed = complete
        // Progress is shown only for a completed row, so the two flags always match.
        viewHolder.binding.progressVisible = complete

        // begin_time is parsed with the app's date format. A start later than the current clock
        // marks the row as future.
        if (DateUtils.parseTime(habitsEntity.begin_time, DateUtils.getDateFormat()) > System.currentTimeMillis()) {
            viewHolder.binding.future = true
        } else {
            viewHolder.binding.future = false
        }
    }



    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {

    }

    fun setHabits(habits: List<HabitWithRecordEntity>, isSync: Boolean) {
        this.habits = habits;
        // ListAdapter ignores a submitList call that passes the same list instance again. Wrapping
        // in a new ArrayList makes every call produce a diff, even when the caller reuses its
        // list.
        submitList(ArrayList<HabitWithRecordEntity>(habits))
    }

    inner class BindingViewHolder(var binding: ItemviewTodolistBarBinding) :
        RecyclerView.ViewHolder(binding.root)


}
