/*
 * Runs a dialog-style activity that lists pending delay items, lets each be given a resolution,
 * and applies them when the confirm card is clicked. Its list comes from the static
 * pendingDelayBeans, which must be filled before onCreate and is dropped once the activity
 * finishes; an empty list finishes it at once. While open it registers itself as the tracker's
 * active delay dialog. Confirming either finishes early when a timed item lacks a custom finish
 * count, or builds the work list on a background dispatcher, hands it to DelayApplyPipeline, and
 * finishes only when that reports success.
 */
package com.peldelin.todolist.plan.wish.ui.dialog

import app.group.list.DelayTaskAdapter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.annotation.ColorRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base2.BaseActivity
import app.click.ClickDispatcher
import app.collections.ListUtils
import com.bumptech.glide.f_2
import com.google.android.material.card.MaterialCardView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.DelayDataBean
import com.peldelin.todolist.plan.wish.ui.coordinator.ForegroundPreparation
import androidx.core.content.ContextCompat as ContextColors
import dialogs.ItemColors
import display.DisplayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import recycler.GridSpacingItemDecoration
import kotlin.math.min

class DelayTaskDialogActivity : BaseActivity() {

    var recyclerView: RecyclerView? = null

    var confirmCard: MaterialCardView? = null

    var headerText: TextView? = null

    /**
     * Null until onCreate passes the empty-list check, so updateResolution only updates delayBeans
     * before then.
     */
    var delayAdapter: DelayTaskAdapter? = null

    var progressBar: ProgressBar? = null

    var handled: Boolean = false

    override fun getView(): View? = findViewById(R.id.root_view)


    companion object {
        // Written with wall-clock time on each confirm; @Volatile makes the write visible to
        // readers on other threads.
        @Volatile
        var sharedTimestamp: Long = 0L
        // Read once in onCreate and copied, so the activity keeps its own list object while the
        // beans inside stay the same instances; @JvmField exposes it to Java as a plain static
        // field.
        @JvmField var pendingDelayBeans: ArrayList<DelayDataBean>? = null
    }

    /**
     * Builds a rounded rectangle whose fill and stroke colors are resolved from resource ids
     * against this activity, with radius and stroke width taken from f_2.r.
     */
    private fun createPillDrawable(@ColorRes fillRes: Int, @ColorRes strokeRes: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = f_2.r(999).toFloat()
            setColor(ContextColors.getColor(this@DelayTaskDialogActivity, fillRes))
            setStroke(f_2.r(1), ContextColors.getColor(this@DelayTaskDialogActivity, strokeRes))
        }
    }

    fun applyItemStyle(
        card: MaterialCardView,
        pill: TextView,
        title: TextView,
        subtitle: TextView,
        resolved: Boolean,
        exclusiveEnabled: Boolean,
        resolution: String
    ) {
        // The resolution string selects the palette: "later" and "exemption" have their own, and
        // any other value, including an unknown one, gets the default.
        val itemColors = when (resolution) {
            "later" -> ItemColors(R.color.color_chart_record, R.color.color_code,
                R.color.color_previous_button_bg
            )
            "exemption" -> ItemColors(R.color.color_code_color1, R.color.color_code_color2,
                R.color.color_code_color3
            )
            else -> ItemColors(R.color.color_blue, R.color.color_code_color18,
                R.color.color_code_color17
            )
        }
        // A disabled item always gets the dimmed neutral style with an empty pill, and returns
        // before resolved or the palette are looked at.
        if (!exclusiveEnabled) {
            card.setCardBackgroundColor(ContextColors.getColor(this, R.color.color_code_color15))
            card.strokeColor = ContextColors.getColor(this, R.color.color_code_color14)
            title.setTextColor(ContextColors.getColor(this, R.color.color_code_color13))
            subtitle.setTextColor(ContextColors.getColor(this, R.color.color_code_color5))
            pill.background = createPillDrawable(android.R.color.transparent, R.color.color_click)
            pill.text = ""
            pill.setTextColor(ContextColors.getColor(this, android.R.color.transparent))
            card.alpha = 0.72f
            return
        }

        // Alpha is set back to 1 because a card dimmed by an earlier disabled call would otherwise
        // stay faded.
        card.alpha = 1f
        // Only resolved items take palette colors; unresolved ones use the same neutral stroke and
        // background as the dialog card.
        card.strokeColor = ContextColors.getColor(this, if (resolved) itemColors.stroke else R.color.color_code_color14)
        card.setCardBackgroundColor(
            ContextColors.getColor(this, if (resolved) itemColors.background else R.color.color_code_color15)
        )
        title.setTextColor(ContextColors.getColor(this, if (resolved) itemColors.text else R.color.color_text_unresolved))
        subtitle.setTextColor(ContextColors.getColor(this, R.color.color_code_color13))
        pill.background = createPillDrawable(
            if (resolved) itemColors.background else android.R.color.transparent,
            if (resolved) itemColors.stroke else R.color.color_click
        )
        // The check mark is the only pill text; unresolved items also get a transparent fill and
        // text color.
        pill.text = if (resolved) "✓" else ""
        pill.setTextColor(ContextColors.getColor(this, if (resolved) itemColors.text else android.R.color.transparent))
    }

    fun updateResolution(position: Int, resolution: String) {

        // The bean in delayBeans is updated whether or not the adapter exists, since the confirm
        // step reads delayBeans.
        ListUtils.getOrNull(position, delayBeans)?.setResolution(resolution)

        val adapter = delayAdapter ?: return
        // Guards the adapter.items[position] access; a position of -1 or itemCount returns after
        // the list update above.
        if (position !in 0 until adapter.itemCount) return

        val item = adapter.items[position]
        item.setResolution(resolution)
        // Redraws only this row; with change animations disabled in onCreate, it rebinds without a
        // crossfade.
        adapter.notifyItemChanged(position)
    }
    var delayBeans: ArrayList<DelayDataBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Start time for the cost values written to the LP_DELAY_TRACE log at each exit.
        val enterAt = SystemClock.elapsedRealtime()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delay_dialog)
        // Registered before the empty-list check, so the finishDelayDialog call below runs while
        // this activity is already the active delay dialog.
        ForegroundPreparation.state.dialogTracker.activeDelayDialog = this


        val preloadedBeans = pendingDelayBeans?.let { ArrayList(it) }
        delayBeans = preloadedBeans ?: ArrayList()
        // With nothing to show, the coordinator is told the dialog is done and the activity
        // finishes before any view is bound.
        if (delayBeans.isEmpty()) {
            Log.i("LP_DELAY_TRACE", "DelayTaskDialogActivity onCreate emptyList finish cost=${SystemClock.elapsedRealtime() - enterAt}ms")
            ForegroundPreparation.finishDelayDialog()
            finish()
            return
        }

        onBackPressedDispatcher.addCallback(this, false) {

        }

        attachView(findViewById(R.id.root_view), this)

        val cardView =  findViewById<MaterialCardView>(R.id.card)
        cardView.setCardBackgroundColor(ContextColors.getColor(this, R.color.color_code_color15))
        cardView.strokeColor = ContextColors.getColor(this, R.color.color_code_color14)
        recyclerView = findViewById(R.id.recyclerView)
        confirmCard = findViewById(R.id.btn_open)
        headerText = findViewById(R.id.tv_intro)

        progressBar = findViewById(R.id.progressBar) // 初始化进度条视图

        recyclerView?.let {
            // Only vertical spacing is used, 8 converted by DisplayUtils between rows, with no
            // horizontal or edge spacing, matching the single-column layout manager set next.
            val spacing = DisplayUtils.dpToPx(HabitsApplication.instance, 8f)
            val decoration = GridSpacingItemDecoration()
            decoration.horizontalSpacing = 0
            decoration.verticalSpacing = spacing
            decoration.spanCount = 0
            decoration.includeEdge = false
            decoration.edgeSpacing = 0
            it.addItemDecoration(decoration)
        }
        recyclerView?.layoutManager = LinearLayoutManager(this)
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // The adapter receives delayBeans itself, not a copy, along with this activity.
        delayAdapter = DelayTaskAdapter(this, delayBeans, this)
        recyclerView?.adapter = delayAdapter

        confirmCard?.let { card ->
            val onConfirm: () -> Unit = confirm@{
                // Stamped on every click that reaches onConfirm, before either branch, so it is
                // set even when the early finish below skips the pipeline.
                sharedTimestamp = System.currentTimeMillis()

                // Any timed item (flag set, duration above 0) whose custom finish history is blank
                // ends the dialog with a toast and no pipeline call; e.g. one item with duration
                // 1500 and history "" finishes at once.
                if (delayBeans.any {
                        it.isHasTaskDuration() &&
                            it.taskDuration > 0L &&
                            it.today_did_timertask_of_from_unit_custom_finish_history.isNullOrBlank()
                    }) {
                    Log.i("LP_DELAY_TRACE", "DelayTaskDialogActivity onCreate timerSkip immediateFinish cost=${SystemClock.elapsedRealtime() - enterAt}ms")
                    Toast.makeText(
                        this,
                        "延期已生效，进入计时任务后将按结算后的已完成次数继续计时。",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                    return@confirm
                }

                progressBar?.visibility = View.VISIBLE
                // The work list and the pipeline run on Dispatchers.Default; views are touched
                // only after switching back to Main.
                lifecycleScope.launch(Dispatchers.Default) {
                    val work = delayBeans.mapNotNull { item ->
                        val taskDuration = item.getTaskDuration()
                        if (item.isHasTaskDuration() && taskDuration > 0L) {
                            val customNum = item.getToday_did_timertask_of_from_unit_custom_finish_history()?.toLongOrNull()
                            if (item.getToday_did_timertask_of_from_unit_custom_finish_history().isNullOrBlank()) {
                                return@mapNotNull null
                            }
                            // Example: custom "3" and finish history "2" give 5; a non-numeric
                            // custom value counts as 0, and a missing finish history adds 0.
                            val finishNum = (customNum ?: 0L) + (item.getToday_did_timertask_of_from_unit_finish_history()?.toLongOrNull() ?: 0L)
                            // Timed items are passed as clones carrying the summed count; untimed
                            // items go through as the same objects.
                            item.cloneAndSetUnit(finishNum)
                        } else {
                            item
                        }
                    }

                    // Only the success flag of the result is read here.
                    val result = DelayApplyPipeline.applyResolvedDelays(applicationContext, work)
                    val success = result.success

                    withContext(Dispatchers.Main) {
                        progressBar?.visibility = View.GONE
                        // Success finishes the activity; failure keeps it open with the same list
                        // so the confirm card can be pressed again.
                        if (success) {
                            finish()
                        } else {
                            Toast.makeText(this@DelayTaskDialogActivity, "操作失败，延期未应用，请重试", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            // Minimum interval between accepted clicks, read by the click listener
            card.setTag(R.id.tag_click_interval, 2000L)
            // The click-interval tag is already set when the listener is attached; ClickDispatcher
            // receives the card, 5 and the onConfirm wrapper.
            card.setOnClickListener(ClickDispatcher(card, 5, { _: Any? -> onConfirm() }))
        }

        // 动态获取屏幕宽高并调整 Card
        try {
            val screenWidth = resources.displayMetrics.widthPixels
            // Card width is 84% of the activity's screen width, e.g. 1080 px gives 907.
            cardView.layoutParams.width = (screenWidth * 0.84f).toInt()
            // The height limit reads the application's display metrics, while the width above
            // reads this activity's.
            val screenHeight = HabitsApplication.instance.resources.displayMetrics.heightPixels
            val maxHeight = (screenHeight * 0.78).toInt() // 最大高度为屏幕的 78%
            // 根据项目数量动态设置初始高度
            val estimatedHeight = when {
                delayBeans.size <= 2 -> f_2.r(452) // 2个或更少项目，较小高度

                delayBeans.size == 3 -> f_2.r(520) // 3个项目，中等高度

                else -> f_2.r(592) // 4个或更多项目，较大高度

            }

            // The item-count estimate is used unless it exceeds 78% of the screen height; e.g. on
            // a 2000 px screen nothing taller than 1560 is set.
            cardView.layoutParams.height = min(maxHeight, estimatedHeight)
        } catch (e: Exception) {

        }
        Log.i("LP_DELAY_TRACE", "DelayTaskDialogActivity onCreate end count=${delayBeans.size} cost=${SystemClock.elapsedRealtime() - enterAt}ms")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only when finishing, so a recreation for a configuration change reads the same
        // pending list again in onCreate.
        if (isFinishing) {
            pendingDelayBeans = null
        }
    }

    /** The card-submit path (CallbackDispatcher kind 20) reads the same parts under these names. */
    var isSubmitting: Boolean = false
    /**
     * These getters return the live objects, not copies: selections is delayBeans itself, so
     * changes made under either name are seen by both.
     */
    val selections: ArrayList<DelayDataBean> get() = delayBeans
    val submitCard: MaterialCardView? get() = confirmCard
    var submitText: TextView? = null
    val progressView: ProgressBar? get() = progressBar
}
