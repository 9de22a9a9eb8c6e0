/*
 * Lets the user choose which habits fill a home-screen widget's 15 slots and which of three colour
 * themes it uses, with a live bitmap preview. onCreate marks the result cancelled, restores slot
 * ids and theme from WidgetConfigStore and wires the listeners. onResume reloads habits from the
 * database, clears slots whose habit is gone, compacts them and refreshes the UI.
 * updateSelectionState and updatePreview re-read the shared slots and habits after every change.
 * finishWithResult notifies the widget and returns OK only when a real widget id was supplied.
 */
package com.peldelin.todolist.plan.wish.ui.activity.setting

import adapters.SlotAdapter
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import com.google.android.gms.internal.measurement.d1_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import comparators.HabitComparator
import app.util.DateUtils
import gestures.SlotTouchCallback
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import app.icons.IconRepository as ColorPalettes
import settings.ActionClickListener
import settings.ColorThemeListener
import settings.SlotDismissListener
import settings.SlotPickerAdapter
import settings.SlotSelectionCallback
import sorting.HabitSortKey
import widgetpreview.WidgetConfig
import widgetpreview.WidgetRenderer
import widget.WidgetConfigStore
import widget.WidgetUiFactory as WidgetUpdater

class WeeklyHabitWidgetConfigActivity : BaseActivity() {

    private companion object {
        /**
         * Sentinel compared in finishWithResult to decide whether a widget result is returned.
         */
        const val NO_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID
    }

    override fun getView(): View = findViewById(R.id.root)

    /**
     * Stays NO_WIDGET_ID when the launching intent carries no widget id, and then no OK result is
     * ever set.
     */
    var appWidgetId = NO_WIDGET_ID
    /**
     * Used as an index into the three-entry themeButtons array in onCreate, so it only works as 0,
     * 1 or 2.
     */
    var colorTheme = 0
    /**
     * Always exactly 15 entries, where null marks an empty slot; compactSlots keeps the non-null
     * ids first.
     */
    val slots = ArrayList<Long?>(15).apply {
        repeat(15) { add(null) }
    }

    /**
     * Filled in onResume and read by the picker sheet, the selection state and the add-button
     * check.
     */
    var habits: List<HabitsEntity> = emptyList()
    lateinit var selectedAdapter: SlotAdapter
    var pendingReload = false

    // Moves the selected habits to the front, keeping their order.
    fun compactSlots() {
        // Example: [null, 7, null, 3] filters to [7, 3], and the loop writes back [7, 3, null,
        // null]; the list size never changes.
        val filled = slots.filterNotNull()
        repeat(slots.size) { slots[it] = filled.getOrNull(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so that any exit before finishWithResult reports RESULT_CANCELED, which makes
        // the widget host discard a widget that was never configured.
        setResult(RESULT_CANCELED)
        setContentView(R.layout.weekly_habit_widget_config_activity)
        d1_2.A0(this, findViewById(R.id.root), this, false)
        findViewById<View>(R.id.preview_backdrop).background = WidgetPreviewBackdropDrawable(this)
        findViewById<TextView>(R.id.slot_count).text = getString(
            R.string.widget_slot_count,
            1,
            15,
        )

        appWidgetId = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID,
        )
        // take(15) caps the stored list so forEachIndexed never writes past the 15 slot entries.
        WidgetConfigStore.load(this, appWidgetId)?.slots?.take(15)?.forEachIndexed { index, id ->
            slots[index] = id
        }
        // Saved instance state wins over the stored config, so a theme picked but not confirmed
        // survives recreation.
        colorTheme = if (savedInstanceState != null) {
            savedInstanceState.getInt("color_theme")
        } else {
            WidgetConfigStore.load(this, appWidgetId)?.colorTheme ?: 0
        }
        // Button order must match the colorTheme index values.
        val themeButtons = intArrayOf(R.id.theme_classic, R.id.theme_sunset, R.id.theme_earth)
        findViewById<RadioGroup>(R.id.theme_group).apply {
            check(themeButtons[colorTheme])
            setOnCheckedChangeListener(ColorThemeListener(this@WeeklyHabitWidgetConfigActivity, themeButtons))
        }
        findViewById<View>(R.id.back_button).setOnClickListener(ActionClickListener(this, 0))

        selectedAdapter = SlotAdapter(
            this,
            showSlotPicker = { slotIndex -> showSlotPicker(slotIndex) },
        )
        val recyclerView = findViewById<RecyclerView>(R.id.selected_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = selectedAdapter
        ItemTouchHelper(SlotTouchCallback(
            action = 1,
            activity = this,
        )).attachToRecyclerView(recyclerView)

        findViewById<View>(R.id.empty_action_button).setOnClickListener(ActionClickListener(this, 1))
        findViewById<View>(R.id.add_card_button).setOnClickListener(ActionClickListener(this, 2))
        findViewById<View>(R.id.confirm_button).setOnClickListener(ActionClickListener(this, 3))
    }

    override fun onResume() {
        super.onResume()
        // end_time is compared with this string lexicographically below, so the comparison only
        // orders dates if both use this same format.
        val today = DateUtils.format2(System.currentTimeMillis(), DateUtils.getDateFormat())
        // Keeps every habit already in a slot, even if inactive or expired, plus active habits
        // (status 0) whose end_time is "-1" or not before today.
        habits = (HabitsDataBase.getInstance().habitsDao()
            .findAll().filterNotNull())
            .filter { habit ->
                habit.habits_id in slots ||
                    (habit.habits_status == 0 &&
                        (habit.end_time == "-1" || habit.end_time >= today))
            }
            .sortedWith(HabitComparator(5, HabitSortKey(11)))
        val habitIds = habits.map { it.habits_id }.toSet()
        // Clears slot ids whose habit was filtered out or deleted; compactSlots then closes the
        // gaps.
        for (i in slots.indices) {
            slots[i]?.takeIf { it !in habitIds }?.let { slots[i] = null }
        }
        compactSlots()
        updateSelectionState()
    }

    fun showSlotPicker(slotIndex: Int) {
        val sheet = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)
        sheet.behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = true
            isHideable = true
        }
        val content = LayoutInflater.from(this).inflate(
            R.layout.weekly_habit_widget_config_picker_activity,
            null,
        )
        // Shared by the selection callback and the dismiss listener, so both see the same flag.
        val handled = Ref.BooleanRef()
        val pickerAdapter = SlotPickerAdapter(
            this,
            slotIndex,
            SlotSelectionCallback(this, slotIndex, handled, sheet),
        )
        // Offers active habits plus whatever habit this slot already holds, even if it is
        // inactive.
        val dialogHabits = habits.filter { habit ->
            habit.habits_status == 0 || habit.habits_id == slots[slotIndex]
        }
        pickerAdapter.items.clear()
        pickerAdapter.items.addAll(dialogHabits)
        pickerAdapter.notifyDataSetChanged()
        content.findViewById<RecyclerView>(R.id.slot_picker_list).apply {
            layoutManager = LinearLayoutManager(this@WeeklyHabitWidgetConfigActivity)
            adapter = pickerAdapter
            layoutParams = layoutParams.apply {
                // Height is min(count, 7) × 60 + 8 dp converted to pixels; for example 10 items at
                // density 2.0 gives (420 + 8) × 2 = 856 px, while 3 items gives 188 dp.
                height = ((minOf(pickerAdapter.items.size, 7) * 60 + 8) *
                    resources.displayMetrics.density).roundToInt()
            }
        }
        content.findViewById<View>(R.id.slot_picker_done_button).setOnClickListener {
            sheet.dismiss()
        }
        sheet.setOnDismissListener(SlotDismissListener(handled, 0, this))
        sheet.setContentView(content)
        sheet.show()
    }

    /**
     * Back does not just close the screen: it goes through finishWithResult.
     */
    override fun onBackPressed() = finishWithResult()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("color_theme", colorTheme)
    }

    fun finishWithResult() {
        // With no valid id this only finishes, leaving the RESULT_CANCELED set in onCreate.
        if (appWidgetId != NO_WIDGET_ID) {
            WidgetUpdater.notifyWidgetUpdated(this, appWidgetId)
            setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        }
        finish()
    }

    fun updateSelectionState() {
        val selectedList = findViewById<RecyclerView>(R.id.selected_list)
        selectedAdapter.notifyDataSetChanged()
        // Sizes the list to exactly itemCount rows of the fixed item height, so it never scrolls
        // on its own.
        selectedList.layoutParams = selectedList.layoutParams.apply {
            height = resources.getDimensionPixelSize(R.dimen.habit_swipe_ui_list_item_height_28) *
                selectedAdapter.itemCount
        }

        // Only active habits count; inactive ones kept because they sit in a slot do not hide the
        // empty state.
        val hasHabits = habits.any { it.habits_status == 0 }
        val confirm = findViewById<View>(R.id.confirm_button)

        findViewById<View>(R.id.empty_state).isVisible = !hasHabits
        findViewById<View>(R.id.empty_action_button).isVisible = !hasHabits
        // Shown when 1 to 14 slots are filled and at least one active habit is not yet in a slot.
        findViewById<View>(R.id.add_card_button).isVisible =
            slots.filterNotNull().size in 1 until 15 &&
                habits.any {
                    it.habits_status == 0 && it.habits_id !in slots
                }
        // Requires 1 to 15 filled slots and no duplicate habit id among them.
        confirm.isEnabled = slots.filterNotNull().let { selected ->
            selected.size in 1..15 && selected.distinct().size == selected.size
        }
        findViewById<TextView>(R.id.confirm_button).setText(R.string.widget_button_confirm)
        updatePreview()
    }

    fun updatePreview() {
        // Only the first three filled slots appear in the preview.
        val state = WidgetConfig(colorTheme, slots.filterNotNull().take(3))
        val preview = WidgetRenderer.renderPreview(this, state, darkMode = false, monetMode = true)
        findViewById<ImageView>(R.id.widget_preview).setImageBitmap(preview)
    }

    /**
     * Draws a 36 dp circle in the habit's theme colour with a 21 dp icon centred on it; at density
     * 3.0 the bitmap is 108 px, the icon 63 px and the offset 22.5 px.
     */
    fun createIconBitmap(habit: HabitsEntity): Bitmap {
        val density = resources.displayMetrics.density
        val size = (36f * density).toInt()
        val iconSize = (21f * density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val colors = ColorPalettes.getInstance(this).getThemeByName(habit.icon_theme_color)
        val center = size / 2f
        val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = colors.normalColor
        }
        canvas.drawCircle(center, center, center, circlePaint)
        // Strips either asset URL prefix so the rest is a relative path that assets.open accepts.
        val assetPath = habit.icon_path.orEmpty().removePrefix("file:///android_asset/").removePrefix("android_asset/")
        // Falls back to the default icon when there is no asset or it can't be read.
        val icon = if (assetPath.isNotEmpty()) {
            runCatching { assets.open(assetPath).use(BitmapFactory::decodeStream) }
                .getOrElse { BitmapFactory.decodeResource(resources, R.drawable.habits_icon_home) }
        } else {
            BitmapFactory.decodeResource(resources, R.drawable.habits_icon_home)
        }
        // If decoding still yields null, the bitmap holds only the coloured circle.
        icon?.let {
            val offset = (size - iconSize) / 2f
            val destination = RectF(offset, offset, offset + iconSize, offset + iconSize)
            val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = true }
            canvas.drawBitmap(it, null, destination, iconPaint)
        }
        return bitmap
    }
}
