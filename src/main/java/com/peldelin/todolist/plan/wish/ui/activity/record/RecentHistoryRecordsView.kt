/*
 * Builds a rounded card that lists recent history records and fills its rows lazily as they come
 * near the visible window. The card observes the repository's history records with the given
 * lifecycle owner, and a transform chosen through setFilter runs on a single background thread
 * whose result lands in loadedRecords. refreshVisibleRows is the central step: it starts loads and
 * inflates one record card into each empty placeholder row in rowLayouts, and setActive and
 * setFilter post it. A generation counter, bumped on each filter change and on destroy, makes the
 * value handed to a load task at submit time differ from the current one after either event.
 */
package com.peldelin.todolist.plan.wish.ui.activity.record

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity

import java.text.DateFormat
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import callbacks.RecordsChangedCallback
import charts.ChartUtils
import listeners.ChipClickListener
import observers.FunctionObserver
import recordviews.RecordLongClickListener
import recordviews.RecordsLoadTask
import recordviews.RowLayoutListener
import recordviews.RowScrollListener
import recordviews.ViewAllClickListener
import repository.RecordsRepository
import utils.MoonUtils

@SuppressLint("ViewConstructor")
class RecentHistoryRecordsView(
    context: Context,
    lifecycleOwner: LifecycleOwner,
) : LinearLayout(context), DefaultLifecycleObserver {

    /**
     * Source list the load task transforms; while it is null, refreshVisibleRows starts no load.
     */
    var records: List<HistoricRecordsEntity>? = null

    /**
     * Transformed records shown by the rows, where row i of rowLayouts displays element i, so this
     * list must hold at least as many entries as there are rows. setFilter resets it to null,
     * which stops row inflation until a new result is set.
     */
    var loadedRecords: List<HistoricRecordsEntity>? = null

    var active: Boolean = false
        // Set through setActive below, whose name the property's own setter would take.
        private set

    /**
     * True while a load task is queued or running; refreshVisibleRows submits a task only while
     * this is false, and setFilter clears it so the new filter can load at once.
     */
    var loading: Boolean = false

    /**
     * Set once in onDestroy, after which refreshVisibleRows returns immediately.
     */
    var destroyed: Boolean = false

    /**
     * Captured when a load is submitted; any later setFilter or onDestroy makes the current value
     * differ from the captured one.
     */
    var generation: Int = 0

    /**
     * Compared by setFilter so that repeating the same key does not discard the list or reload.
     */
    var filterKey: String = ""

    /**
     * Identity by default, so records are shown as given until a filter is set.
     */
    var transform: (List<HistoricRecordsEntity>) -> List<HistoricRecordsEntity> = { entries -> entries }

    /**
     * Asks the next in-view refresh to submit a load; setFilter sets it and refreshVisibleRows
     * only reads it.
     */
    var needsReload: Boolean = true

    /**
     * Lazy so a card that never loads starts no thread; the single thread runs load tasks one at a
     * time in submit order.
     */
    val executorLazy: Lazy<ExecutorService> = lazy { Executors.newSingleThreadExecutor() }

    /**
     * Placeholder rows inside listContainer, one per record; a row without a child has not been
     * inflated yet.
     */
    val rowLayouts: MutableList<FrameLayout> = ArrayList<FrameLayout>()

    val listContainer: LinearLayout
    val emptyView: TextView
    val moreView: TextView
    val scrollListener: RowScrollListener = RowScrollListener(0, this)
    val layoutListener: RowLayoutListener = RowLayoutListener(this)
    /**
     * Kept because viewTreeObserver may return a different instance by the time the view detaches.
     */
    var treeObserver: ViewTreeObserver? = null

    /**
     * Lays out a title row with a trailing view-all button, then the loading or empty text, the
     * row list and a bottom link, in that vertical order.
     */
    init {
        orientation = VERTICAL
        setPadding(d1_2.R(20), d1_2.R(12), d1_2.R(20), d1_2.R(6))
        background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.half_transparent_black))
            cornerRadius = d1_2.R(20).toFloat()
        }
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            // Weight 1 with zero width lets the title take the remaining space so the view-all
            // text sits at the end.
            addView(TextView(context).apply {
                text = context.getString(R.string.table_records)
                textSize = 15f
                typeface = ChartUtils.createTypeface(700, 6)
                setTextColor(ContextCompat.getColor(context, R.color.colorWish))
            }, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(TextView(context).apply {
                text = context.getString(R.string.view_all)
                textSize = 11f
                minHeight = d1_2.R(44)
                gravity = Gravity.CENTER
                setPadding(d1_2.R(12), 0, 0, 0)
                setTextColor(ContextCompat.getColor(context, R.color.colorWish_60))
                isClickable = true
                isFocusable = true
                setOnClickListener(ViewAllClickListener(this@RecentHistoryRecordsView, 1))
            })
        })
        emptyView = TextView(context).apply {
            textSize = 12f
            gravity = Gravity.CENTER
            setPadding(0, d1_2.R(28), 0, d1_2.R(28))
            setTextColor(ContextCompat.getColor(context, R.color.colorWish_60))
            text = context.getString(R.string.loading)
        }
        addView(emptyView)
        listContainer = LinearLayout(context).apply {
            orientation = VERTICAL
        }
        addView(listContainer)
        moreView = TextView(context).apply {
            minHeight = d1_2.R(54)
            textSize = 12f
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
            setTextColor(ContextCompat.getColor(context, R.color.regular_btn_color))
        }
        addView(moreView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        moreView.isClickable = true
        moreView.isFocusable = true
        moreView.setOnClickListener(ViewAllClickListener(this, 2))
        // Registers for lifecycle callbacks so onDestroy can stop the executor, and ties the
        // repository observation to the same owner.
        lifecycleOwner.lifecycle.addObserver(this)
        RecordsRepository.instance.historicRecords.observe(
            lifecycleOwner,
            FunctionObserver(3, RecordsChangedCallback(24, this))
        )
    }

    /**
     * Opens the history log, passing the parsed time of the first loaded record when there is one.
     */
    fun openHistoryLog() {
        val intent = Intent(context, HistoryLogActivity::class.java)
        val firstRecordTime = loadedRecords?.firstOrNull()?.record_time
        val targetDayStartMillis = firstRecordTime?.let { recordTime ->
            val format = MoonUtils.dateTimeFormat()
            val millis = MoonUtils.parseTime(recordTime, format)
            // A negative parse result is treated as a failure, so no date extra is sent and the
            // activity opens without one.
            if (millis < 0L) {
                null
            } else {
                millis
            }
        }
        if (targetDayStartMillis != null) {
            intent.putExtra("history_initial_date", targetDayStartMillis)
        }
        context.startActivity(intent)
    }

    fun setFilter(
        key: String,
        transform: (List<HistoricRecordsEntity>) -> List<HistoricRecordsEntity>,
    ) {
        // The transform is replaced even when the key matches, but the early return means a new
        // transform under the same key is only used by the next load.
        this.transform = transform
        if (filterKey == key) {
            return
        }
        filterKey = key
        // Bumping the generation here makes any task submitted for the previous key carry a stale
        // value.
        generation++
        loading = false
        needsReload = true
        loadedRecords = null
        listContainer.removeAllViews()
        rowLayouts.clear()
        emptyView.visibility = VISIBLE
        emptyView.text = context.getString(R.string.loading)
        moreView.text = ""
        // Posted so the refresh runs after the cleared list has been laid out.
        post { refreshVisibleRows() }
    }

    // Starts loading and inflates rows only while the card lies within 140dp of the visible window area.
    fun refreshVisibleRows() {
        if (!active || destroyed || !isAttachedToWindow) {
            return
        }
        val viewportRect = Rect().also { rect -> rootView.getWindowVisibleDisplayFrame(rect) }
        // A hidden or zero-height card yields no viewport, so nothing loads or inflates.
        val effectiveViewportRect = if (!isShown || height <= 0) null else viewportRect
        if (effectiveViewportRect == null) {
            return
        }
        val viewBounds = IntArray(2)
        getLocationOnScreen(viewBounds)
        val isHorizontallyVisible = viewBounds[0] <= effectiveViewportRect.right &&
            viewBounds[0] + width >= effectiveViewportRect.left
        if (!isHorizontallyVisible) {
            return
        }
        // Example with margin M: with the window spanning 0 to 2000 and a card top at 2100, the
        // card passes only when 2100 is at most 2000 plus M.
        val isVerticallyVisible = viewBounds[1] <= effectiveViewportRect.bottom + d1_2.R(140) &&
            viewBounds[1] + height >= effectiveViewportRect.top - d1_2.R(140)
        if (!isVerticallyVisible) {
            return
        }
        if (needsReload) {
            // The generation is read before submitting so the task receives the value current at
            // this moment.
            val activeGeneration = generation
            if (!loading) {
                val sourceRecords = records
                if (sourceRecords != null) {
                    loading = true
                    executorLazy.value.execute(
                        RecordsLoadTask(sourceRecords, transform, this, activeGeneration)
                    )
                }
            }
        }
        // Without a finished result there is nothing to render yet.
        val renderedRecords = loadedRecords ?: return
        val containerBounds = IntArray(2)
        listContainer.getLocationOnScreen(containerBounds)
        for (rowIndex in rowLayouts.indices) {
            val row = rowLayouts[rowIndex]
            val rowTop = containerBounds[1] + row.top
            val rowHasView = row.childCount > 0
            // Rows that already hold a card are skipped, so each row is inflated at most once and
            // revisiting it costs nothing.
            val rowVisible = !rowHasView &&
                rowTop <= effectiveViewportRect.bottom + d1_2.R(140) &&
                rowTop + row.height >= effectiveViewportRect.top - d1_2.R(140)
            if (!rowVisible) {
                continue
            }
            val record = renderedRecords[rowIndex]
            val rowView = LayoutInflater.from(context).inflate(R.layout.item_history_record_card, row, false)
            c_2.e(context, rowView, record)
            val localDate = MoonUtils.parseDate(record.record_time)
            // A date header appears on the first row and wherever the day differs from the
            // previous record; two records on the same day show the header only on the earlier
            // row.
            val showHeader = rowIndex == 0 ||
                MoonUtils.dayIndex(localDate.time) != MoonUtils.dayIndex(
                    MoonUtils.parseDate(renderedRecords[rowIndex - 1].record_time).time
                )
            val headerView = rowView.findViewById<TextView>(R.id.date_header)
            headerView.visibility = if (showHeader) VISIBLE else GONE
            headerView.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(localDate)
            val dividerView = rowView.findViewById<View>(R.id.bottom_divider)
            // The divider is hidden only on the row holding the last record.
            dividerView.visibility = if (rowIndex + 1 < renderedRecords.size) VISIBLE else GONE
            rowView.setOnClickListener(ChipClickListener(this, 8, record))
            rowView.setOnLongClickListener(RecordLongClickListener(this, 0, record))
            // Replaces whatever height the placeholder had so the row wraps the inflated card.
            row.layoutParams = (row.layoutParams as LinearLayout.LayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            row.addView(rowView)
        }
    }

    /**
     * Only activation triggers a refresh; deactivating just makes later refreshes return early.
     */
    fun setActive(active: Boolean) {
        this.active = active
        if (active) {
            post { refreshVisibleRows() }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        destroyed = true
        generation++
        if (executorLazy.isInitialized()) {
            executorLazy.value.shutdownNow()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val observer = viewTreeObserver
        observer.addOnScrollChangedListener(scrollListener)
        observer.addOnGlobalLayoutListener(layoutListener)
        treeObserver = observer
    }

    override fun onDetachedFromWindow() {
        // Removing listeners from an observer that is no longer alive throws, so a dead observer
        // is skipped.
        treeObserver?.takeIf(ViewTreeObserver::isAlive)?.apply {
            removeOnScrollChangedListener(scrollListener)
            removeOnGlobalLayoutListener(layoutListener)
        }
        treeObserver = null
        super.onDetachedFromWindow()
    }
}
