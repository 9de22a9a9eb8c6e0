/*
 * Supplies the rows of a habit list app widget through RemoteViewsService. reload reads the shared
 * widget settings, has HabitsWidgetCache push habit and group rows into an ItemCollector, and
 * keeps them in items for getCount and getViewAt. A habit row gets an icon that is drawn once per
 * colour and path and kept in iconCache. Its counters are chosen by repeat unit. Its finished look
 * comes either from record counts or from a punch timestamp that PunchCallback writes to shared
 * preferences. Group rows reuse the same layout with other containers shown.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.habits.HabitsRepository
import app.habits2.HabitsWidgetCache
import app.habititem.support.Copyable
import app.habititem.support.HabitGroupShowEntity
import app.habititem.support.HabitItemShowEntity
import app.helpers.AppUtils
import app.icons.IconRepository
import app.widget.ItemsCallback as CallbackDispatcher
import com.peldelin.todolist.plan.wish.R

class PlanListWidgetFactory(
    val context: Context,
    intent: Intent
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Falls back to INVALID_APPWIDGET_ID (0) when the intent lacks the extra. That value turns off
     * the punch-feedback check in getViewAt and otherwise only appears in logs.
     */
    val appWidgetId: Int = intent.getIntExtra(
        AppWidgetManager.EXTRA_APPWIDGET_ID,
        AppWidgetManager.INVALID_APPWIDGET_ID
    )

    /**
     * Every call appends, and get hands back this same list. For that reason reload builds a fresh
     * collector each time, so rows from earlier loads are not mixed in.
     */
    internal inner class ItemCollector : CallbackDispatcher<ArrayList<Copyable>> {

        private val list = arrayListOf<Copyable>()

        override fun call(t: ArrayList<Copyable>) {
            list.addAll(t)

        }

        override fun get(): ArrayList<Copyable> {
            return list
        }

    }

    /**
     * A successful reload replaces it as a whole; onDestroy empties it, so getCount becomes 0.
     */
    var items = ArrayList<Copyable>()
    /**
     * After reload it is 0, 1 or 2. Theme 0 selects dark-on-light text and the plain group header;
     * any other value selects white text and the light group header.
     */
    var colorTheme = 0
    var showMode = 1
    var showIcon = true
    /**
     * Rendered icon bitmaps keyed by "circleColour:rawIconPath". Nothing in this class removes
     * entries, so the map grows with each distinct colour and path. Two spellings of the same
     * asset path get separate entries.
     */
    val iconCache = linkedMapOf<String, Bitmap>()

    override fun onCreate() {
        reload()
    }

    override fun onDataSetChanged() {
        reload()
    }

    override fun onDestroy() {
        items.clear()
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Returns null for positions outside items and for item types other than a habit or a group.
     */
    override fun getViewAt(position: Int): RemoteViews? {
        if (position in items.indices) {
            val item = items[position]

            Log.i(TAG, "${Thread.currentThread().name}:getViewAt appWidgetId:$appWidgetId position:$position item:$item")
            when (item) {
                is HabitItemShowEntity -> {
                    val habitWithRecord = item.habitWithRecordEntity
                    val habitEntity = habitWithRecord.habitsEntity
                    val content: String = habitEntity?.content ?: ""

                    // Habit and group rows share this one layout and differ only in which
                    // containers are visible, which is why getViewTypeCount can return 1.
                    val views = RemoteViews(context.packageName, 2131558680)
                    views.setViewVisibility(R.id.habit_group_item_container, View.GONE)
                    views.setViewVisibility(R.id.habit_group_item_container_light, View.GONE)
                    views.setViewVisibility(R.id.habit_item_content_container, View.VISIBLE)
                    views.setTextViewText(R.id.habit_content_tv, content)

                    // The icon is a filled circle in the theme's lessColor with the habit's image
                    // drawn centred on it. A habit without an entity gets no icon view.
                    if (showIcon) {
                        val iconEntity = habitWithRecord.habitsEntity
                        if (iconEntity == null) {
                            views.setViewVisibility(R.id.habit_icon_image, View.GONE)
                        } else {
                            val iconThemeColor = IconRepository.getInstance(context).getThemeByName(iconEntity.icon_theme_color)
                            val iconPath = iconEntity.icon_path
                            val cacheKey = "${iconThemeColor.lessColor}:$iconPath"
                            val iconBitmap = iconCache[cacheKey] ?: run {
                                // Sizes are dp rounded to pixels. At density 3.0 the circle is
                                // 32*3+0.5 = 96 px and the inner image 18*3+0.5 = 54 px, so the
                                // offset is (96-54)/2 = 21 and the inner rect runs from 21 to 75.
                                val size = (32 * context.resources.displayMetrics.density + 0.5F).toInt()
                                val inner = (18 * context.resources.displayMetrics.density + 0.5F).toInt()
                                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas(bitmap)
                                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                                paint.color = iconThemeColor.lessColor
                                canvas.drawCircle(size / 2F, size / 2F, size / 2F, paint)

                                val path = iconPath
                                    ?.trim()
                                    ?.takeIf { it.isNotEmpty() && it != "file:///android_asset/" }
                                    ?.let {
                                        when {
                                            it.startsWith("file:///android_asset/") -> it.removePrefix("file:///android_asset/").takeIf { p -> p.isNotEmpty() }
                                            it.startsWith("/android_asset/") -> it.removePrefix("/android_asset/").takeIf { p -> p.isNotEmpty() }
                                            else -> it
                                        }
                                    }

                                // A successfully opened asset is used even if it decodes to null
                                val decoded = if (path != null) {
                                    // An asset that cannot be opened or read is logged and
                                    // replaced by the fallback drawable resource. The same
                                    // resource is used when no path remains after normalising.
                                    try {
                                        context.assets.open(path).use { input ->
                                            BitmapFactory.decodeStream(input)
                                        }
                                    } catch (e: Throwable) {
                                        Log.e(TAG, "${Thread.currentThread().name}:decode habit icon failed path:$path message:${e.message}")
                                        BitmapFactory.decodeResource(context.resources, 2131231045)
                                    }
                                } else {
                                    BitmapFactory.decodeResource(context.resources, 2131231045)
                                }

                                // If nothing decodes, the bare circle is still cached and shown.
                                decoded?.let {
                                    val offset = (size - inner) / 2F
                                    val end = offset + inner
                                    val rect = RectF(offset, offset, end, end)
                                    canvas.drawBitmap(it, null, rect, Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = true })
                                }
                                // Caching happens only on this slow path, so each colour and path
                                // pair is drawn once.
                                iconCache[cacheKey] = bitmap
                                bitmap
                            }
                            views.setViewVisibility(R.id.habit_icon_image, View.VISIBLE)
                            views.setImageViewBitmap(R.id.habit_icon_image, iconBitmap)
                        }
                    } else {
                        views.setViewVisibility(R.id.habit_icon_image, View.GONE)
                    }

                    // Any non-zero theme uses white for all three colours. Theme 0 uses a dark
                    // content colour, a pale grey for secondary text and a dark count colour. The
                    // continuous-days colour is the same in every theme.
                    val contentTextColor = if (colorTheme != 0) Color.parseColor("#FFFFFF") else Color.parseColor("#282828")
                    val lightTextColor = if (colorTheme != 0) Color.parseColor("#FFFFFF") else Color.parseColor("#C5C8CE")
                    val iconTextColor = if (colorTheme != 0) Color.parseColor("#FFFFFF") else Color.parseColor("#2B2827")
                    val countDayTextColor = Color.parseColor("#8EBAEA")

                    // After reload colorTheme is 0, 1 or 2, so one branch runs; the difference
                    // between themes lies in the colour values chosen above.
                    when (colorTheme) {
                        0 -> {
                            views.setTextColor(R.id.habit_content_tv, contentTextColor)
                            views.setTextColor(R.id.habit_count_unit_num, lightTextColor)
                            views.setTextColor(R.id.habit_count_unit_tv, lightTextColor)
                            views.setTextColor(R.id.habit_count_total_num, iconTextColor)
                            views.setTextColor(R.id.habit_count_num_tv, iconTextColor)
                            views.setTextColor(R.id.habit_count_total_num_finish, iconTextColor)
                        }
                        1 -> {
                            views.setTextColor(R.id.habit_content_tv, contentTextColor)
                            views.setTextColor(R.id.habit_count_unit_num, lightTextColor)
                            views.setTextColor(R.id.habit_count_unit_tv, lightTextColor)
                            views.setTextColor(R.id.habit_count_total_num, iconTextColor)
                            views.setTextColor(R.id.habit_count_num_tv, iconTextColor)
                            views.setTextColor(R.id.habit_count_total_num_finish, iconTextColor)
                        }
                        2 -> {
                            views.setTextColor(R.id.habit_content_tv, contentTextColor)
                            views.setTextColor(R.id.habit_count_unit_num, lightTextColor)
                            views.setTextColor(R.id.habit_count_unit_tv, lightTextColor)
                            views.setTextColor(R.id.habit_count_total_num, iconTextColor)
                            views.setTextColor(R.id.habit_count_num_tv, iconTextColor)
                            views.setTextColor(R.id.habit_count_total_num_finish, iconTextColor)
                        }
                    }
                    views.setTextColor(R.id.habit_days_continuous_tv, countDayTextColor)

                    // Without an entity the id is -1. It still goes into the intent, but it skips
                    // the punch-feedback check below.
                    val habitId = habitWithRecord.habitsEntity?.habits_id ?: -1L
                    // The same fill-in intent, carrying the id as a string, is attached to the
                    // content text and to both layouts, so a tap on any of them delivers it.
                    val fillInIntent = Intent().apply {
                        putExtra("habits_id", habitId.toString())
                    }
                    views.setOnClickFillInIntent(R.id.habit_content_tv, fillInIntent)
                    views.setOnClickFillInIntent(R.id.habit_layout_and_cancel, fillInIntent)
                    views.setOnClickFillInIntent(R.id.finish_layout_and_cancel, fillInIntent)

                    // Show the finished layout briefly after a punch from the widget
                    val showFinishByClick = if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID && habitId > 0L) {
                        val sp = context.applicationContext.getSharedPreferences("plan_list_widget_punch_feedback", Context.MODE_PRIVATE)
                        val key = "$appWidgetId:$habitId"
                        val ts = sp.getLong(key, 0L)
                        val now = System.currentTimeMillis()
                        // The stored value is the time PunchCallback recorded for this widget and
                        // habit. Example: stored 10_000 and now 10_400 gives 400, inside [0,
                        // 1000), so the finished layout shows. At now 11_200 the gap is 1200, so
                        // the key is removed and the normal layout returns. A clock moved back
                        // gives a negative gap and is handled the same way.
                        if (now - ts in 0L until 1000L) {
                            true
                        } else {
                            // Removal happens lazily, on the first render outside the window; ts 0
                            // means no punch was stored.
                            if (ts > 0L) {
                                sp.edit().remove(key).apply()
                            }
                            false
                        }
                    } else {
                        false
                    }

                    // Without a habit entity the view is returned with only the content, icon and clicks set.
                    val habitEntity2 = habitWithRecord.habitsEntity ?: return views
                    val hadRecordedNumInUnit: Int = habitWithRecord.getHadRecordedNumInUnit()
                    val repeatUnit: Int? = habitEntity2.repeat_unit
                    // Unit 0 counts as finished once the recorded count reaches the target. Other
                    // units, including null, also require that extra records are off, and unit 4
                    // never finishes this way. Example: target 3, recorded 3 and extra records off
                    // gives true; with extra records on it stays false.
                    var showFinishLayout = if (repeatUnit == null || repeatUnit != 0) {
                        (repeatUnit == null || repeatUnit != 4) &&
                            hadRecordedNumInUnit >= habitEntity2.record_count_in_unit_time &&
                            !habitEntity2.isExtraRecordAllowed
                    } else {
                        hadRecordedNumInUnit >= habitEntity2.record_count_in_unit_time
                    }
                    val count_unit_text: String
                    val count_by_count_total: String
                    val count_by_settings_total: String
                    var hideCountUnit = false
                    val isCountDayPlan1 = habitEntity2.repeat_unit != null && habitEntity2.repeat_unit == 4
                    // Units 1, 2, 5 and 6 and any unmatched value show the recorded count, the
                    // target and a unit label, with 1 and unmatched sharing one label. Unit 3
                    // formats its label with customize_day_unit. Unit 4 keeps only the recorded
                    // count and hides the target.
                    when {
                        habitEntity2.repeat_unit != null && habitEntity2.repeat_unit == 1 -> {
                            count_unit_text = context.resources.getString(2132018413)
                            count_by_count_total = hadRecordedNumInUnit.toString()
                            count_by_settings_total = habitEntity2.record_count_in_unit_time.toString()
                        }
                        habitEntity2.repeat_unit != null && habitEntity2.repeat_unit == 2 -> {
                            count_unit_text = context.resources.getString(2132018456)
                            count_by_count_total = hadRecordedNumInUnit.toString()
                            count_by_settings_total = habitEntity2.record_count_in_unit_time.toString()
                        }
                        habitEntity2.repeat_unit != null && habitEntity2.repeat_unit == 5 -> {
                            count_unit_text = context.resources.getString(2132017935)
                            count_by_count_total = hadRecordedNumInUnit.toString()
                            count_by_settings_total = habitEntity2.record_count_in_unit_time.toString()
                        }
                        habitEntity2.repeat_unit != null && habitEntity2.repeat_unit == 6 -> {
                            count_unit_text = context.resources.getString(2132018513)
                            count_by_count_total = hadRecordedNumInUnit.toString()
                            count_by_settings_total = habitEntity2.record_count_in_unit_time.toString()
                        }
                        habitEntity2.repeat_unit != null && habitEntity2.repeat_unit == 3 -> {
                            count_unit_text = String.format(context.resources.getString(2132017282), habitEntity2.customize_day_unit)
                            count_by_count_total = hadRecordedNumInUnit.toString()
                            count_by_settings_total = habitEntity2.record_count_in_unit_time.toString()
                        }
                        habitEntity2.repeat_unit != null && habitEntity2.repeat_unit == 4 -> {
                            count_by_count_total = hadRecordedNumInUnit.toString()
                            count_unit_text = context.resources.getString(2132018413)
                            count_by_settings_total = ""
                            hideCountUnit = true
                        }
                        else -> {
                            count_unit_text = context.resources.getString(2132018413)
                            count_by_count_total = hadRecordedNumInUnit.toString()
                            count_by_settings_total = habitEntity2.record_count_in_unit_time.toString()
                        }
                    }

                    // Starts from the normal layout, and the branches below swap to the finished
                    // layout where needed. RemoteViews applies actions in order, so a later call
                    // for the same view wins.
                    views.setViewVisibility(R.id.habit_layout_and_cancel, View.VISIBLE)
                    views.setViewVisibility(R.id.finish_layout_and_cancel, View.GONE)
                    // For unit 4 only a recent punch shows the finished layout. showFinishLayout
                    // is forced to false so the text is not greyed, and the finished count text is
                    // blanked.
                    if (isCountDayPlan1) {
                        if (showFinishByClick) {
                            views.setViewVisibility(R.id.habit_layout_and_cancel, View.GONE)
                            views.setViewVisibility(R.id.finish_layout_and_cancel, View.VISIBLE)
                        }
                        showFinishLayout = false
                        views.setTextViewText(R.id.habit_count_unit_tv, count_unit_text)
                        views.setTextViewText(R.id.habit_days_continuous_tv, count_by_count_total)
                        views.setTextViewText(R.id.habit_count_total_num_finish, "")
                    } else if (showFinishLayout) {
                        views.setViewVisibility(R.id.habit_layout_and_cancel, View.GONE)
                        views.setViewVisibility(R.id.finish_layout_and_cancel, View.VISIBLE)
                        views.setTextViewText(R.id.habit_count_unit_tv, count_unit_text)
                        views.setTextViewText(R.id.habit_days_continuous_tv, count_by_count_total)
                        views.setTextViewText(R.id.habit_count_total_num_finish, count_by_settings_total)
                    } else {
                        // The habit is not complete by count, but a punch within the last second
                        // still shows the finished layout briefly.
                        if (showFinishByClick) {
                            views.setViewVisibility(R.id.habit_layout_and_cancel, View.GONE)
                            views.setViewVisibility(R.id.finish_layout_and_cancel, View.VISIBLE)
                        }
                        views.setTextViewText(R.id.habit_count_unit_tv, count_unit_text)
                        views.setTextViewText(R.id.habit_days_continuous_tv, count_by_count_total)
                        views.setTextViewText(R.id.habit_count_total_num_finish, count_by_settings_total)
                    }
                    val habitStatus: Int? = habitEntity2.habits_status
                    // True when the status is null or any value but 0. It decides between the unit
                    // count and the continuous-days layout at the end.
                    val isHabitFinished = habitStatus == null || habitStatus != 0
                    // Greys every text view, including the continuous-days count that got its own
                    // colour earlier. These calls come after the theme colours so they take
                    // effect.
                    if (showFinishLayout) {
                        views.setTextColor(R.id.habit_content_tv, lightTextColor)
                        views.setTextColor(R.id.habit_count_unit_num, lightTextColor)
                        views.setTextColor(R.id.habit_count_unit_tv, lightTextColor)
                        views.setTextColor(R.id.habit_count_total_num, lightTextColor)
                        views.setTextColor(R.id.habit_count_num_tv, lightTextColor)
                        views.setTextColor(R.id.habit_count_total_num_finish, lightTextColor)
                        views.setTextColor(R.id.habit_days_continuous_tv, lightTextColor)
                    }
                    // habit_count_num_tv is always hidden; habit_count_total_num is hidden only
                    // for unit 4, which has no target to show.
                    views.setViewVisibility(R.id.habit_count_total_num, if (hideCountUnit) View.GONE else View.VISIBLE)
                    views.setViewVisibility(R.id.habit_count_num_tv, View.GONE)
                    views.setViewVisibility(R.id.habit_count_total_num_finish, View.VISIBLE)
                    // Status 0 shows the continuous-days layout and hides the unit count; a null
                    // or other status does the reverse.
                    views.setViewVisibility(R.id.habit_count_unit_num, if (isHabitFinished) View.VISIBLE else View.GONE)
                    views.setViewVisibility(R.id.habit_continuous_days_layout, if (isHabitFinished) View.GONE else View.VISIBLE)
                    return views
                }
                is HabitGroupShowEntity -> {
                    // Group headers keep the habit content container hidden. Theme 0 fills the
                    // title of the plain container, and any other theme fills the text view of the
                    // light container. A null name is passed on as is.
                    val groupName: String? = item.groupEntity.group_name
                    val views = RemoteViews(context.packageName, 2131558680)
                    if (colorTheme == 0) {
                        views.setViewVisibility(R.id.habit_group_item_container, View.VISIBLE)
                        views.setViewVisibility(R.id.habit_group_item_container_light, View.GONE)
                        views.setTextViewText(R.id.habit_group_item_title, groupName)
                    } else {
                        views.setViewVisibility(R.id.habit_group_item_container_light, View.VISIBLE)
                        views.setViewVisibility(R.id.habit_group_item_container, View.GONE)
                        views.setTextViewText(R.id.habit_group_item_content_tv, groupName)
                    }
                    views.setViewVisibility(R.id.habit_item_content_container, View.GONE)
                    return views
                }
            }
        }
        return null
    }

    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * Ids are just positions and hasStableIds returns false, so the host cannot rely on an id to
     * follow a row across reloads.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    fun reload() {
        val widgetId = appWidgetId
        // Every setting comes from the single "AppWidgetConfig" preferences, so every widget
        // served by this class reads the same values.
        val showMode = AppUtils.getSharedPrefInt(context, "AppWidgetConfig", "showmode")
        // Out-of-range values fall back to 0: showmode keeps only 0 or 1, and colortheme only 1 or
        // 2. Both visibility flags default to true when unset.
        val showMode2 = if (showMode == 0 || showMode == 1) showMode else 0
        val colorThemeSetting = AppUtils.getSharedPrefInt(context, "AppWidgetConfig", "colortheme")
        val settingColorTheme = if (colorThemeSetting == 1 || colorThemeSetting == 2) {
            colorThemeSetting
        } else {
            0
        }
        val settingShowFinish = AppUtils.getSharedPrefBoolean(context, "AppWidgetConfig", "show_finishplan", true)
        val settingShowIcon = AppUtils.getSharedPrefBoolean(context, "AppWidgetConfig", "show_habit_icon", true)
        // Settings are applied before loading. If loading throws, the new colours and icon flag
        // still apply while items keeps its previous rows.
        colorTheme = settingColorTheme
        this.showMode = showMode2
        showIcon = settingShowIcon
        try {
            val collector = ItemCollector()
            // HabitsWidgetCache pushes the rows into collector; items is replaced only after this
            // call returns normally.
            HabitsWidgetCache.assembleHabitData(showMode2, settingShowFinish, true, false, HabitsRepository.getAllHabitsWithRecords() as List<com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity>, collector)
            items = collector.get()

            Log.i(TAG, "${Thread.currentThread().name}:init success appWidgetId:$widgetId size:${items.size}")
        } catch (e: Throwable) {
            Log.e(TAG, "${Thread.currentThread().name}:init failed appWidgetId:$widgetId message:${e.message}")
        }
    }

    companion object {
        private const val TAG = "PlanListWidgetFactory"
    }
}
