/*
 * Robolectric tests of MainActivity's habits tab on a fixed 411x891dp screen. Habits, groups and
 * records are written straight into HabitsDataBase, and then MainActivity is built. The helpers
 * find the habit list by its adapter's class name, walk the view tree to read visible texts, tap
 * card buttons, hold a finger down to open the edit panel, or call the list's drag callback.
 * Static switches in UiUtils, AppSettings and HabitsWidgetCache pick the card style, the group
 * layout and the list filter; close() puts them back. Most checks wait with idleUntil, because
 * list assembly and record saving finish some time after the tap.
 */
package com.peldelin.todolist.plan.wish.ui.habits

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import activitytracking.ActivityTrackerState
import app.collection.LongKeyMap
import app.habits.HabitRecordRepository
import app.habits.dao.UiUtils
import app.habits2.HabitsWidgetCache
import config.AppSettings
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import com.peldelin.todolist.plan.wish.start.idle
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.start.dragCallback
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListUnifiedFragment
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timetask.TaskTimer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

/** The habits tab's cards (both styles) and the jobs that start from a card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HabitCardsTest {
    /**
     * The activity under test. close() tears it down if it is still set, so tests that destroy it
     * themselves set it back to null.
     */
    private var main: ActivityController<MainActivity>? = null

    companion object {
        /** The app registers its activity tracker once per process; each test here has a new app. */
        @BeforeClass
        @JvmStatic
        fun letTheAppRegisterItsTracker() {
            // It is cleared before the first test as well as after each one, so even the first
            // test's app registers.
            ActivityTrackerState.lifecycleRegistered = false
        }
    }

    @After
    fun close() {
        ActivityTrackerState.lifecycleRegistered = false
        // This is skipped when a test has already destroyed the activity and nulled main.
        main?.pause()?.stop()?.destroy()
        TaskTimer.taskCache.clear()
        TaskTimer.activityRefs.clear()
        // The defaults come back: row cards, an all-habits tab, tabs enabled, and list filter 1,
        // which shows the habits in progress.
        UiUtils.planListStyle = true
        UiUtils.showAllHorizontalGroup = true
        UiUtils.defaultEnabled = true
        HabitsWidgetCache.refreshSeq = 1
    }

    /** A daily habit as the editor saves it: no end ("-1"), begun today. */
    private fun saveHabit(name: String, coins: Int, perDay: Int = 1, minutes: Long = 0, target: Int = 0, status: Int = 0, groupId: Long = -1, place: Int = 0, repeatUnit: Int = 1) {
        val habit = HabitsEntity()
        habit.content = name
        habit.coins = coins.toLong()
        habit.coins_str = coins.toString()
        habit.random_range = 0
        habit.repeat_unit = repeatUnit
        habit.record_count_in_unit_time = perDay
        // begin_time is today's date in the default locale.
        habit.begin_time = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis())
        habit.end_time = "-1"
        habit.habits_status = status
        // The default -1 leaves the habit without a group; such habits appear under the ungrouped
        // tab in the group-tab test.
        habit.group_id = groupId.toInt()
        habit.main_sort_number = place
        habit.when_show_in_week = "1,2,3,4,5,6,7"
        habit.extraRecordMode = 0
        habit.extraPunchReward = "0"
        habit.icon_path = "file:///android_asset/planicon/sport/icon1.png"
        habit.icon_theme_color = "theme_2"
        // Minutes become milliseconds, so 1 minute gives 60,000. A nonzero duration is what the
        // Meditate tests use to get a timer.
        habit.taskDuration = minutes * 60_000
        // Target fields are filled only when a target is asked for. target_start_time is one
        // minute in the past, so it lies before any record the test makes.
        if (target > 0) {
            habit.target_num = target
            habit.num_incircle = 0
            habit.target_num_finish_reward = "20"
            habit.target_start_time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis() - 60_000)
        }
        HabitsDataBase.getInstance().habitsDao().insertHabit(habit)
    }

    private fun openHabitsTab(): MainActivity {
        // setup takes the activity to resumed. The wait needs at least one card, so this helper is
        // only called once a habit has been saved.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main!!.get()
        idleUntil { cards(activity).isNotEmpty() }
        return activity
    }

    /**
     * This returns the first RecyclerView, depth-first, whose adapter's simple class name starts
     * with HabitListAdapter, or null while no such list exists.
     */
    private fun list(activity: MainActivity): RecyclerView? = all(activity.window.decorView)
        .filterIsInstance<RecyclerView>().firstOrNull { it.adapter?.javaClass?.simpleName?.startsWith("HabitListAdapter") == true }

    /**
     * Only attached child views count, that is, the cards laid out on screen, not every adapter
     * item.
     */
    private fun cards(activity: MainActivity): List<View> =
        list(activity)?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } } ?: emptyList()

    /**
     * The walk is depth-first, with each view before its children, so texts come out in layout
     * order.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * Texts that are not shown, such as an ended card's hidden title, are left out.
     */
    private fun shownTexts(v: View): List<String> =
        all(v).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun draw(activity: MainActivity, name: String) {
        val root = activity.window.decorView
        // createBitmap needs a nonzero width and height, so the window must already be laid out;
        // the PNG goes under target/cards for manual viewing.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/cards").mkdirs()
        FileOutputStream("target/cards/$name.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHabitsTabShowsBothHabitsInEachCardStyle() {
        saveHabit("Morning run", 5)
        saveHabit("Read", 3)
        // true gives the row cards and false the bar cards; the same two habits must show in both.
        for (rowStyle in listOf(true, false)) {
            UiUtils.planListStyle = rowStyle
            val activity = openHabitsTab()
            idle(500)
            val cards = cards(activity)
            assertEquals(2, cards.size)
            val texts = cards.flatMap { shownTexts(it) }
            assertTrue(texts.toString(), texts.contains("Morning run") && texts.contains("Read"))
            draw(activity, if (rowStyle) "row" else "bar")
            // The activity is destroyed and main is cleared, so the next round builds a new
            // activity and close() does not destroy this one twice.
            main!!.pause().stop().destroy()
            main = null
        }
    }

    private val dao get() = HabitsDataBase.getInstance().habitsDao()

    /**
     * single throws unless exactly one habit carries this name.
     */
    private fun habitNamed(name: String) = dao.getAllHabits().single { it!!.content == name }!!

    private fun records(habit: HabitsEntity): List<HabitsRecordEntity> {
        // The habit's id is put in with an empty list before the map goes to the DAO, and the list
        // found under that id is what is returned.
        val map = LongKeyMap<ArrayList<HabitsRecordEntity>?>()
        map.put(habit.habits_id, ArrayList())
        dao.loadRecordsByHabitIds(map)
        return map.get(habit.habits_id)!!
    }

    /** The card titled [name] (an ended card keeps its title, hidden under its status). */
    private fun card(activity: MainActivity, name: String): View {
        // Hidden TextViews also match, so an ended card is still found by its title.
        val titled = { c: View -> all(c).any { it is TextView && it.text.toString() == name } }
        idleUntil { cards(activity).any(titled) }
        // singleOrNull also gives null when two cards match. The failure message then lists each
        // card's texts, marking hidden ones "(h)", together with the list and its item count.
        return cards(activity).singleOrNull(titled) ?: throw AssertionError("no card titled $name: " + cards(activity).map { c -> all(c).filterIsInstance<TextView>().map { it.text.toString() + (if (it.isShown) "" else "(h)") } } + " in " + list(activity) + " " + list(activity)?.adapter?.itemCount)
    }

    /** The record button: the whole row card, or the ring of the chart card. */
    private fun tapRecord(activity: MainActivity, name: String) {
        val card = card(activity, name)
        (card.findViewById<View>(R.id.record_row_icon_card) ?: card.findViewById(R.id.habit_card_record_ring)).performClick()
    }

    /** A finger held on the card until the list's long press opens the card's edit panel. */
    private fun longPress(activity: MainActivity, name: String) {
        val rv = list(activity)!!
        val card = card(activity, name)
        // left and top are relative to the list, so the events aim at the card's center in the
        // list's own coordinates.
        val x = card.left + card.width / 2f
        val y = card.top + card.height / 2f
        val down = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // The idle of 800 ms between down and up outlasts the long-press timeout, so the list sees
        // a long press rather than a tap.
        idle(800)
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        idle(100)
    }

    /**
     * For a toast with a custom view, the texts of all its TextViews are joined with spaces;
     * otherwise the plain toast text is used.
     */
    private fun toastText(): String? = ShadowToast.getLatestToast()?.view?.let { v ->
        all(v).filterIsInstance<TextView>().joinToString(" ") { it.text }
    } ?: ShadowToast.getTextOfLatestToast()

    @Test
    fun aTapOnTheRecordButtonChecksInWithItsCoinsAndIsRefusedPastTheLimit() {
        // perDay defaults to 1, so the second tap goes past the limit.
        saveHabit("Read", 5)
        val activity = openHabitsTab()
        val habit = habitNamed("Read")
        tapRecord(activity, "Read")
        idleUntil { records(habit).size == 1 }
        // The coins are stored as a string, here "5".
        assertEquals("5", records(habit).single().real_coin)
        idleUntil { shownTexts(card(activity, "Read")).any { it.contains("1/1") } }

        // More than a second passes before the second tap, the same wait that comes before every
        // repeat tap in these tests.
        Thread.sleep(1_100)
        tapRecord(activity, "Read")
        idle(500)
        // The refused tap adds no second record.
        assertEquals(1, records(habit).size)
        assertEquals(activity.getString(R.string.habits_unit_count_reached), toastText())
    }

    @Test
    fun reachingTheTargetBringsTheCongratulationDialog() {
        // With target 1, a single check-in reaches the target.
        saveHabit("Stretch", 2, target = 1)
        val activity = openHabitsTab()
        tapRecord(activity, "Stretch")
        idleUntil { activity.supportFragmentManager.findFragmentByTag("targetDialog") != null }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("targetDialog") != null)
    }

    @Test
    fun aHabitWithTimerMinutesOpensItsTimerFromTheCard() {
        saveHabit("Meditate", 4, minutes = 1)
        // The bar style uses the ring as the record button.
        UiUtils.planListStyle = false
        val activity = openHabitsTab()
        tapRecord(activity, "Meditate")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TimeTaskActivity::class.java.name, started.component!!.className)
        assertEquals("Meditate", (started.getSerializableExtra("TASK_ENTITY") as HabitsEntity).content)
        // The tap only opens the timer and stores no record.
        assertTrue(records(habitNamed("Meditate")).isEmpty())
    }

    @Test
    fun editFromTheCardsPanelChangesTheHabitAndAddsNone() {
        saveHabit("Read", 5)
        saveHabit("Run", 3)
        val activity = openHabitsTab()
        longPress(activity, "Read")
        // The panel's first icon opens the editor.
        card(activity, "Read").findViewById<View>(R.id.wishedit_icon_one).performClick()
        val toEditor = shadowOf(activity).nextStartedActivity
        assertEquals(VelleNoV2Activity::class.java.name, toEditor.component!!.className)

        // The editor is built from the very intent that the card started.
        val editor = Robolectric.buildActivity(VelleNoV2Activity::class.java, toEditor).setup().get()
        idle(300)
        editor.binding.titleField.setText("Read more")
        editor.binding.closeButton.performClick()
        idleUntil { editor.isFinishing }
        // The names are sorted, so order does not matter; there are still two habits, one of them
        // renamed.
        assertEquals(listOf("Read more", "Run"), dao.getAllHabits().map { it!!.content }.sorted())
    }

    /** Taps the panel's [action] and presses OK on the shared confirm dialog that it opens. */
    private fun panelActionConfirmed(activity: MainActivity, name: String, action: Int) {
        longPress(activity, name)
        card(activity, name).findViewById<View>(action).performClick()
        idle(300)
        // Whatever the action, the confirm button in the dialog has this id and is found from the
        // window's decor view.
        activity.window.decorView.findViewById<View>(R.id.mood_note_action_delete).performClick()
        idle(300)
    }

    @Test
    fun undoFromThePanelRemovesTheLastCheckInAndRefundsItsCoins() {
        // perDay 2 allows two check-ins, so the "default" coins go from 5 to 10.
        saveHabit("Read", 5, perDay = 2)
        val activity = openHabitsTab()
        val coins = HabitRecordRepository.instance
        tapRecord(activity, "Read")
        idleUntil { coins.getPrice("default") == 5.0 }
        Thread.sleep(1_100)
        tapRecord(activity, "Read")
        idleUntil { coins.getPrice("default") == 10.0 }
        idleUntil { shownTexts(card(activity, "Read")).any { it.contains("2/2") } }
        // The earliest record is remembered, because undo should leave it and remove the later
        // one.
        val first = records(habitNamed("Read")).minBy { it.record_time!! }.record_time
        panelActionConfirmed(activity, "Read", R.id.wishedit_icon_three)
        idleUntil { records(habitNamed("Read")).size == 1 }
        idleUntil { coins.getPrice("default") == 5.0 }
        assertEquals(listOf(first), records(habitNamed("Read")).map { it.record_time })
        // Undo refunds the 5 coins of the removed record: 10 becomes 5.
        assertEquals(5.0, coins.getPrice("default")!!, 1e-9)
    }

    @Test
    fun restartingAnEndedOneTimeHabitClearsAllItsRecords() {
        // status 1 marks the habit as ended, and repeatUnit 0 makes it the one-time kind that the
        // test name refers to.
        saveHabit("Read", 5, status = 1, repeatUnit = 0)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        for (daysAgo in 1..2) {
            val record = HabitsRecordEntity()
            record.habits_id = habitNamed("Read").habits_id
            // A day is 86,400,000 ms, so daysAgo 2 puts the record 172,800,000 ms before now.
            record.record_time = format.format(System.currentTimeMillis() - daysAgo * 86_400_000L)
            record.real_coin = "5"
            HabitsDataBase.getInstance().habitRecordDao().insertHabitsRecord(record)
        }
        HabitsWidgetCache.refreshSeq = 2 // the list's filter on ended habits
        val activity = openHabitsTab()
        panelActionConfirmed(activity, "Read", R.id.habit_edit_mode_icon)
        // Restarting sets the status back to 0.
        idleUntil { habitNamed("Read").habits_status == 0 }
        // The filter is put back before the records are checked.
        HabitsWidgetCache.refreshSeq = 1
        assertTrue(records(habitNamed("Read")).isEmpty())
    }

    @Test
    fun anEndedHabitRefusesCheckInUntilThePanelRestartsIt() {
        // Ended as the target dialog's "end" saves it (habits_status 1).
        saveHabit("Read", 5, status = 1)
        HabitsWidgetCache.refreshSeq = 2 // the list's filter on ended habits
        val activity = openHabitsTab()
        tapRecord(activity, "Read")
        idle(500)
        // A tap on an ended habit shows this toast and stores nothing.
        assertEquals(activity.getString(R.string.habits_ended_no_check_in), toastText())
        assertTrue(records(habitNamed("Read")).isEmpty())

        panelActionConfirmed(activity, "Read", R.id.habit_edit_mode_icon)
        idleUntil { habitNamed("Read").habits_status == 0 }
        HabitsWidgetCache.refreshSeq = 1 // back to the habits in progress
        // The list's own assembly after the restart may land after this one, with the ended filter:
        // assemble again until the card is back.
        idleUntil {
            // The list is assembled again inside the wait, so a late assembly with the ended
            // filter cannot leave the card missing.
            HabitsWidgetCache.reload()
            idle(100)
            cards(activity).any { c -> all(c).any { it is TextView && it.text.toString() == "Read" } }
        }
        // After the restart the count starts again at 0/1.
        idleUntil { shownTexts(card(activity, "Read")).any { it.contains("0/1") } }
        // Until the long press's edit panel hides itself (3.5 s), a tap only closes it.
        idle(3_500)
        Thread.sleep(1_100)
        tapRecord(activity, "Read")
        idleUntil { records(habitNamed("Read")).size == 1 }
        assertEquals("5", records(habitNamed("Read")).single().real_coin)
    }

    /**
     * The bar card records when its "done" animation ends. Robolectric marks an activity's window
     * visible only with real graphics (NATIVE): otherwise the window stays GONE, the animation
     * view's drawable is made invisible and Lottie holds the animation at its start, so it never ends.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTapOnABarCardsRingStoresItsRecordAndChangesTheCountAndTheCoins() {
        saveHabit("Read", 5)
        UiUtils.planListStyle = false
        val activity = openHabitsTab()
        val coins = HabitRecordRepository.instance
        // The bar card shows its count as "N times", starting at 0.
        assertTrue(shownTexts(card(activity, "Read")).contains("0 times"))
        tapRecord(activity, "Read")
        idleUntil { records(habitNamed("Read")).size == 1 }
        assertEquals("5", records(habitNamed("Read")).single().real_coin)
        // After one check-in the count reads "1 times", and the coins rise by the habit's 5.
        idleUntil { shownTexts(card(activity, "Read")).contains("1 times") }
        assertTrue(shownTexts(card(activity, "Read")).toString(), shownTexts(card(activity, "Read")).contains("1 times"))
        idleUntil { coins.getPrice("default") == 5.0 }
        assertEquals(5.0, coins.getPrice("default") ?: 0.0, 1e-9)
    }

    /** Groups shown as sections in one list (group style "vertical"), with the square cards. */
    @Test
    fun groupsAsSectionsShowEachGroupsSquareCardsUnderItsHeader() {
        val dao = HabitsDataBase.getInstance().groupDao()
        // The groups get sort_num 1 and 2; insertGroup's return value is used as each habit's
        // groupId.
        val ids = listOf("Work", "Home").mapIndexed { i, name ->
            dao.insertGroup(GroupEntity().apply { group_name = name; sort_num = i + 1 })
        }
        saveHabit("Read", 5, groupId = ids[0])
        saveHabit("Write", 4, groupId = ids[0])
        saveHabit("Cook", 3, groupId = ids[1])
        AppSettings.groupHorizontal = false // as the group style screen's confirm saves "sections"
        val activity = openHabitsTab()
        idle(500)
        val rv = list(activity)!!
        // In section style the list uses a grid layout.
        assertTrue(rv.layoutManager is GridLayoutManager)
        val texts = cards(activity).map { shownTexts(it) }
        // Each list child is a header or a card, so keeping only the known names leaves one name
        // per child; the order is header, its habits, then the next header.
        assertEquals(listOf(listOf("Work"), listOf("Read"), listOf("Write"), listOf("Home"), listOf("Cook")),
            texts.map { t -> t.filter { it in listOf("Work", "Home", "Read", "Write", "Cook") } })
    }

    private fun tabs(activity: MainActivity): List<View> {
        // The tabs are the children of the recycler inside the tag_tab_list view.
        val rv = activity.findViewById<ViewGroup>(R.id.tag_tab_list).findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun cardNames(activity: MainActivity) =
        cards(activity).flatMap { shownTexts(it) }.filter { it == "Read" || it == "Run" }.sorted()

    @Test
    fun groupTabsShowTheirOwnHabitsAndNoHabitsShowTheEmptyState() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // With no habits yet, the empty state view is shown.
        idleUntil { main!!.get().findViewById<View>(R.id.empty_state_view).isShown }
        main!!.pause().stop().destroy()

        val group = GroupEntity()
        group.group_name = "Work"
        group.sort_num = 1
        val work = HabitsDataBase.getInstance().groupDao().insertGroup(group)
        saveHabit("Read", 5, groupId = work)
        saveHabit("Run", 3)
        // With withAll true the tabs are "all habits" then Work; with false they are Work then the
        // ungrouped tab.
        for (withAll in listOf(true, false)) {
            UiUtils.showAllHorizontalGroup = withAll
            val activity = openHabitsTab()
            idle(500)
            val all = activity.getString(R.string.all_habits)
            val ungrouped = activity.getString(R.string.un_grouped)
            val names = tabs(activity).map { shownTexts(it).single() }
            assertEquals(if (withAll) listOf(all, "Work") else listOf("Work", ungrouped), names)
            assertTrue(!activity.findViewById<View>(R.id.empty_state_view).isShown)
            assertEquals(if (withAll) listOf("Read", "Run") else listOf("Read"), cardNames(activity))
            // The second tab is Work when the all tab is shown, which holds Read, and ungrouped
            // otherwise, which holds Run.
            tabs(activity)[1].performClick()
            idleUntil { cardNames(activity) == (if (withAll) listOf("Read") else listOf("Run")) }
            main!!.pause().stop().destroy()
            main = null
        }
    }

    @Test
    fun deleteFromThePanelRemovesTheHabitWithItsRecords() {
        saveHabit("Read", 5)
        saveHabit("Run", 3)
        val activity = openHabitsTab()
        val habit = habitNamed("Read")
        tapRecord(activity, "Read")
        idleUntil { shownTexts(card(activity, "Read")).any { it.contains("1/1") } }
        longPress(activity, "Read")
        card(activity, "Read").findViewById<View>(R.id.habit_edit_convert_icon).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both the habit and its record must be gone before the checks.
        idleUntil { dao.getAllHabits().size == 1 && records(habit).isEmpty() }
        assertEquals(listOf("Run"), dao.getAllHabits().map { it!!.content })
        assertTrue(records(habit).isEmpty())
    }

    @Test
    fun aRunningHabitTimerReopensWhenTheAppComesToTheFront() {
        saveHabit("Meditate", 4, minutes = 1)
        // The timer is started before the main screen exists, so bringing the screen up should
        // reopen it.
        TaskTimer.resumeTask(RuntimeEnvironment.getApplication(), habitNamed("Meditate"))
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main!!.get()
        // peek leaves the intent in place; nextStartedActivity then takes it.
        idleUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == TimeTaskActivity::class.java.name }
        assertEquals(TimeTaskActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSecondMainScreenOpensWhileTheFirstIsAlive() {
        saveHabit("Read", 5)
        openHabitsTab()
        // The second screen is built while the first is still alive, and its own list must show
        // the single habit.
        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { cards(second.get()).isNotEmpty() }
        idle(500)
        assertEquals(1, list(second.get())!!.adapter!!.itemCount)
        assertTrue(shownTexts(second.get().window.decorView).contains("Read"))
        second.pause().stop().destroy()
    }

    /** Drags the card at [from] onto the one at [to] through the list's own drag callback, in ItemTouchHelper's order. */
    private fun drag(activity: MainActivity, from: Int, to: Int) {
        val rv = list(activity)!!
        // The callback comes from the fragment that owns the list, so the drop goes through the
        // app's own reorder code.
        val helper = FragmentManager.findFragment<HabitsListUnifiedFragment>(rv).dragTouchAttacher
        val callback = helper.dragCallback()
        val dragged = rv.findViewHolderForAdapterPosition(from)!!
        callback.onSelectedChanged(dragged, ItemTouchHelper.ACTION_STATE_DRAG)
        // onMove returns true when the move is accepted.
        assertTrue(callback.onMove(rv, dragged, rv.findViewHolderForAdapterPosition(to)!!))
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        callback.clearView(rv, dragged)
        // Five rounds of a 100 ms sleep and 200 ms of idling let the new order be saved and the
        // list redrawn.
        repeat(5) { Thread.sleep(100); idle(200) }
    }

    private fun order(activity: MainActivity) =
        cards(activity).flatMap { shownTexts(it) }.filter { it in listOf("Read", "Write", "Plan", "Cook") }

    private fun reopen(): MainActivity {
        // The current screen is destroyed and a new one opened, so the order has to come back from
        // storage.
        main!!.pause().stop().destroy()
        return openHabitsTab().also { idle(500) }
    }

    /** The all-habits list, then groups as sections: the order a drag leaves stays after the drop and in a new main screen. */
    @Test
    fun aDraggedHabitKeepsItsNewPlaceInTheListAndInItsSection() {
        val work = HabitsDataBase.getInstance().groupDao().insertGroup(GroupEntity().apply { group_name = "Work"; sort_num = 1 })
        // Read, Write and Plan are in Work at places 1 to 3; Cook is ungrouped at place 4.
        listOf("Read", "Write", "Plan").forEachIndexed { i, name -> saveHabit(name, 1, groupId = work, place = i + 1) }
        saveHabit("Cook", 1, place = 4)
        var activity = openHabitsTab()
        idle(500)
        // Moving position 0 onto position 2 puts Read after Plan: Write, Plan, Read, Cook.
        drag(activity, 0, 2)
        assertEquals(listOf("Write", "Plan", "Read", "Cook"), order(activity))
        assertEquals(listOf("Write", "Plan", "Read", "Cook"), order(reopen()))

        AppSettings.groupHorizontal = false
        activity = reopen()
        assertEquals(listOf("Write", "Plan", "Read", "Cook"), order(activity))
        // In sections, position 0 is Work's header, so Write is 1 and Read is 3; the drag puts
        // Write after Read.
        drag(activity, 1, 3) // Write below Read, in Work's section
        assertEquals(listOf("Plan", "Read", "Write", "Cook"), order(activity))
        assertEquals(listOf("Plan", "Read", "Write", "Cook"), order(reopen()))
    }
}
