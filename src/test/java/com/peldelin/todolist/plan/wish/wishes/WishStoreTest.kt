/*
 * Robolectric tests that drive the wish store tab of the main screen from end to end. Each test
 * seeds the Room database directly: a habit with a backfilled check-in for coins, wishes, and
 * purchase records. It then opens the tab, taps cards, dialogs and editors, and waits with idle
 * and idleUntil until row counts, the coin balance or the views reach the expected values. The
 * helpers record the main controller in one field, so the teardown can destroy that activity and
 * reset the HabitsDataBase singleton after every test. As a result, each test starts from an empty
 * database, and drawn can save the rendered window as a PNG.
 */
package com.peldelin.todolist.plan.wish.wishes

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.start.idle
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.start.dragCallback
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import app.group.list.WishCardViewHolder
import app.habits.HabitRecordRepository
import app.dratevik.event.CheckInRequest
import com.peldelin.todolist.plan.wish.ui.info.currentTip
import com.peldelin.todolist.plan.wish.ui.info.currentValue
import com.peldelin.todolist.plan.wish.data.entity.HabitRecordCoreHelper
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import com.peldelin.todolist.plan.wish.ui.dialog.WishBuyCongratulationDialog
import android.content.DialogInterface
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import timetask.TaskTimer
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.dranenix.DraneNixDialogActivity
import com.peldelin.todolist.plan.wish.dranenix.DraneNixListActivity

/** The wish store tab (issue 17): creating, buying, undoing and deleting wishes. */
@RunWith(RobolectricTestRunner::class)
class WishStoreTest {

    /** The main screen of the test; the habits page observes app-wide live data, so it must not outlive the test. */
    private var main: ActivityController<MainActivity>? = null

    /**
     * Runs after each test. It destroys the main screen only if that screen is not already
     * destroyed. It then closes the database and nulls the singleton, so the next test starts from
     * a new instance instead of this closed one.
     */
    @After
    fun closeDatabase() {
        main?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        HabitsDataBase.instance?.close()
        HabitsDataBase.instance = null
    }

    /**
     * Builds MainActivity with the splash skipped, runs it to resumed and taps itemSettings, which
     * is the item that brings up the WishStoreV2Fragment. It returns the controller with that
     * fragment. The controller is also stored in main for teardown. single() fails the test if the
     * fragment is missing or attached twice.
     */
    private fun openWishTab(): Pair<ActivityController<MainActivity>, WishStoreV2Fragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("extra_skip_splash", true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent)
        this.main = main
        main.setup()
        idle(1000)
        main.get().findViewById<View>(R.id.itemSettings)!!.performClick()
        idle(1000)
        val fragment = main.get().supportFragmentManager.fragments.filterIsInstance<WishStoreV2Fragment>().single()
        // The binding can still be null just after the switch, and callers dereference it with !!,
        // so this waits until it is set.
        idleUntil { fragment.binding != null }
        return main to fragment
    }

    /**
     * Reads the stored rows straight from the DAO rather than from the screen, keeping only
     * WishEntity instances.
     */
    private fun wishes(): List<WishEntity> =
        HabitsDataBase.getInstance().wishDao().getAllWishes().filterIsInstance<WishEntity>()

    /**
     * Fills the name and price, then answers the icon picker. The icon click starts an activity
     * for result, and receiveResult feeds back RESULT_OK with an asset icon path, as if the user
     * had picked one. Save is clicked only after that, so the saved wish carries the icon.
     */
    private fun typeNewWish(editor: EditWishV2Activity, name: String, price: String) {
        editor.heroView.nameInput.setText(name)
        editor.priceCoinInput.setText(price)
        editor.heroView.iconView.performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putExtra("RESULT_SELECTICONPATH", "file:///android_asset/icon.png"))
        editor.findViewById<View>(R.id.wish_edit_save).performClick()
    }

    @Test
    fun aWishMadeInTheEditorIsSavedAfterTheOthersAndListed() {
        val (main, fragment) = openWishTab()
        fragment.binding!!.iconButtonOne.performClick()
        val toEditor = shadowOf(main.get()).nextStartedActivity
        assertEquals(EditWishV2Activity::class.java.name, toEditor.component!!.className)
        for ((name, price) in listOf("Cinema" to "30", "Cake" to "5")) {
            val editor = Robolectric.buildActivity(EditWishV2Activity::class.java, toEditor).setup().get()
            val before = wishes().size
            typeNewWish(editor, name, price)
            // Waiting for both the new row and isFinishing lets the save finish before the next
            // editor opens, so Cake's sort number is computed with Cinema already stored.
            idleUntil { wishes().size > before && editor.isFinishing }
            idle(500)
        }
        val saved = wishes().sortedBy { it.sort_number }
        assertEquals(listOf("Cinema", "Cake"), saved.map { it.wish_content })
        assertEquals(listOf(0, 1), saved.map { it.sort_number })
        // The adapter's source list follows the database later than the DAO read does, so it gets
        // its own wait.
        idleUntil { fragment.adapter.sourceEntities.size == 2 }
        assertEquals(2, fragment.adapter.sourceEntities.size)
    }

    @Test
    fun plusGroupInTheEditorAddsAGroup() {
        // The editor is built without an intent. The last child of the group selector's first row
        // is the add-group control.
        val editor = Robolectric.buildActivity(EditWishV2Activity::class.java).setup().get()
        idle(500)
        val row = editor.groupSelectorView.getChildAt(0) as ViewGroup
        row.getChildAt(row.childCount - 1).performClick()
        idle(500)
        editor.window.decorView.findViewById<EditText>(R.id.dialog_edit_text)!!.setText("Trips")
        // The dialog's confirm view is found by the same raw resource id that confirmDialog
        // clicks.
        editor.window.decorView.findViewById<View>(2131361988)!!.performClick()
        idleUntil { HabitsDataBase.getInstance().wishGroupDao().loadAllWishGroups().isNotEmpty() }
        idle(500)
        assertEquals(listOf("Trips"), HabitsDataBase.getInstance().wishGroupDao().loadAllWishGroups().map { it.group_name })
        // The group row follows the table through Room's invalidation tracker, off the main thread.
        fun chips() = (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
        idleUntil { "Trips" in chips() }
        assertTrue(chips().toString(), "Trips" in chips())
        // The new group is the wish's group.
        val added = HabitsDataBase.getInstance().wishGroupDao().loadAllWishGroups().single()
        // Adding a group from the editor also selects it: the view model's groupId must equal the
        // single stored group's id.
        assertEquals(added.group_id, editor.viewModel.groupId)
    }

    /**
     * Counts WishRecord rows with raw SQL through the Room open helper, bypassing the DAOs. use
     * closes the cursor.
     */
    private fun wishRecords(): Int =
        HabitsDataBase.getInstance().openHelper.readableDatabase.query("SELECT COUNT(*) FROM WishRecord").use { it.moveToFirst(); it.getInt(0) }

    /**
     * Coin balance of the "default" coin type. It can be null, so callers compare it or unwrap it
     * with !!.
     */
    private fun balance(): Double? = HabitRecordRepository.instance.getPrice("default")

    /**
     * A daily habit worth [coins] with one check-in, written by the check-in rules. The habit is an
     * ended one (its check-in a backfill), so the habits page lists no card: the habit cards issue
     * makes those render.
     */
    private fun earnCoins(coins: Int) {
        // Inserts the habit, then re-reads it, so the check-in gets the stored row with its
        // database id. getAllHabits().single() means this may run only once per test, on an empty
        // habits table. The check-in is recorded as a backfill at the current time. With coins 10,
        // tests then wait for a balance of 10.0.
        val habit = HabitsEntity()
        habit.content = "Run"
        habit.coins = coins.toLong()
        habit.coins_str = coins.toString()
        habit.random_range = 0
        habit.repeat_unit = 1
        habit.record_count_in_unit_time = 1
        // begin_time is today's date in yyyy-MM-dd, so the check-in time falls on or after the
        // habit's start.
        habit.begin_time = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis())
        habit.end_time = "-1"
        habit.habits_status = 1
        val db = HabitsDataBase.getInstance()
        db.habitsDao().insertHabit(habit)
        val saved = db.habitsDao().getAllHabits().single()!!
        HabitRecordCoreHelper.resolveCheckIn(CheckInRequest(habit = saved, recordTime = System.currentTimeMillis(),
            source = HabitRecordCoreHelper.Source.BACKFILL))
    }

    /** A wish as the editor saves it: daily, once a day (or one-time with [repeatUnit] 0). */
    private fun savedWish(name: String, price: String, repeatUnit: Int = 1, status: Int = 1): WishEntity {
        // Upserts the wish and returns the stored copy found by name, so the caller gets the
        // database id. The defaults are status 1 and repeat_unit 1, with one purchase allowed per
        // unit. single() throws if two stored wishes share the name.
        val wish = WishEntity()
        wish.wish_content = name
        wish.wish_price_str = price
        wish.status = status
        wish.repeat_unit = repeatUnit
        wish.record_maxcount_in_unit_time = 1
        wish.coinTypeUUID = "default"
        wish.icon_path = "file:///android_asset/icon.png"
        wish.sort_number = 0
        wish.create_time = "2026-01-01 08:00:00"
        HabitsDataBase.getInstance().wishDao().upsertWish(wish)
        return wishes().single { it.wish_content == name }
    }

    /** A purchase record as the buy writes it. */
    private fun bought(wish: WishEntity) {
        // The record copies the wish's price string as real_coin and stamps the current time. With
        // 10 coins, two calls for a price of 4 leave a balance of 10 − 4 − 4 = 2, which the undo
        // test waits for.
        val record = WishRecordEntity()
        record.wish_id = wish.wish_id
        record.coinTypeUUID = "default"
        record.real_coin = wish.wish_price_str
        record.record_time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis())
        HabitsDataBase.getInstance().wishRecordDao().insert(record)
    }

    private fun card(fragment: WishStoreV2Fragment): WishCardViewHolder {
        // Polls until a wish card is laid out, then returns it. The card can appear only after the
        // list loads from the database.
        idleUntil { cardOrNull(fragment) != null }
        return cardOrNull(fragment)!!
    }

    private fun cardOrNull(fragment: WishStoreV2Fragment): WishCardViewHolder? {
        // Measures and lays out the list at 1080×1920 on every call, so the RecyclerView creates
        // its rows. It returns the first row holder that is a WishCardViewHolder, or null while
        // the binding or rows are absent.
        val list = fragment.binding?.listView ?: return null
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<WishCardViewHolder>().firstOrNull()
    }

    /** The confirm button of the shared confirm dialog (a layer over the screen). */
    private fun confirmDialog(activity: Activity) {
        // The confirm dialog is a layer inside the activity's own decor view, not a separate
        // window, so its button is looked up there after a short wait. assertNotNull fails the
        // test if the dialog never showed.
        idle(500)
        val confirm = activity.window.decorView.findViewById<View>(2131361988)
        assertNotNull(confirm)
        confirm!!.performClick()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun buyingLowersTheBalanceShowsTheCongratulationAndIsRefusedAtTheLimit() {
        // With 10 coins and a price of 4, one buy leaves 6 and one record. The badge shows 6 and
        // the tip shows -4. A second tap the same day hits the once-a-day limit.
        earnCoins(10)
        savedWish("Cake", "4")
        val (main, fragment) = openWishTab()
        idleUntil { balance() == 10.0 }
        assertEquals(10.0, balance()!!, 1e-9)
        card(fragment)
        // NATIVE graphics mode makes this screenshot real pixels. It is taken after the card
        // exists, so the list is drawn with the card.
        drawn(main.get(), "wish-store")
        card(fragment).cardView.performClick()
        confirmDialog(main.get())
        idleUntil { wishRecords() == 1 && balance() == 6.0 }
        assertEquals(6.0, balance()!!, 1e-9)
        // The coin badge rolls from 10 to 6 with the price beside it.
        assertEquals("6", currentValue)
        assertEquals(View.VISIBLE, currentTip!!.root.visibility)
        assertEquals("-4", currentTip!!.deltaText.text.toString())
        idleUntil { main.get().supportFragmentManager.findFragmentByTag("WishBuyCongratulationDialog") != null }
        assertNotNull(main.get().supportFragmentManager.findFragmentByTag("WishBuyCongratulationDialog"))
        (main.get().supportFragmentManager.findFragmentByTag("WishBuyCongratulationDialog") as WishBuyCongratulationDialog).dismissNow()

        // Once a day: a second buy today is refused and writes nothing.
        idle(1000)
        card(fragment).cardView.performClick()
        idle(500)
        // The refused buy is checked only through the record count, which stays 1.
        assertEquals(1, wishRecords())
    }

    @Test
    fun undoTakesBackOnlyTheLastOfTwoPurchases() {
        // Two stored purchases of 4 start the balance at 2. Undo must remove only one record and
        // refund one price: 2 + 4 = 6.
        earnCoins(10)
        val cinema = savedWish("Cinema", "4")
        bought(cinema)
        bought(cinema)
        val (main, fragment) = openWishTab()
        idleUntil { balance() == 2.0 }
        card(fragment).itemView.findViewById<View>(R.id.wish_action_undo).performClick()
        confirmDialog(main.get())
        // The wait needs both the record delete and the balance change. The extra idle lets both
        // settle before the exact checks.
        idleUntil { wishRecords() < 2 && balance() != 2.0 }
        idle(500)
        assertEquals(1, wishRecords())
        assertEquals(6.0, balance()!!, 1e-9)
    }

    /** Buys the wish on the first card with the 10 coins earned; the purchase's congratulation dialog, once shown. */
    private fun buyTheFirstCard(main: MainActivity, fragment: WishStoreV2Fragment): WishBuyCongratulationDialog {
        // The buy starts only once the repository reports the earned 10 coins. The dialog is
        // returned only after its view exists, because callers read its button through
        // requireView.
        idleUntil { balance() == 10.0 }
        card(fragment).cardView.performClick()
        confirmDialog(main)
        fun congratulation() = main.supportFragmentManager.findFragmentByTag("WishBuyCongratulationDialog") as WishBuyCongratulationDialog?
        idleUntil { congratulation()?.view != null }
        return congratulation()!!
    }

    @Test
    fun startTheTimerAfterBuyingOpensTheWishsRunningTimer() {
        earnCoins(10)
        val wish = savedWish("Read", "4")
        // 25 × 60,000 = 1,500,000 ms. This is set on the returned copy and written with update
        // before the tab opens, so the purchase sees a wish with a duration.
        wish.taskDuration = 25 * 60_000L
        // Exact alarms allowed, as the timer asks before it starts.
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Persists the taskDuration set above. The entity returned by savedWish is a detached
        // copy.
        HabitsDataBase.getInstance().wishDao().update(wish)
        val (main, fragment) = openWishTab()
        val congratulation = buyTheFirstCard(main.get(), fragment)
        val button = congratulation.requireView().findViewById<TextView>(R.id.btn_add_task)
        assertEquals(main.get().getString(R.string.start_timer_task), button.text.toString())
        button.performClick()
        idle(300)
        val toTimer = shadowOf(main.get()).nextStartedActivity
        assertEquals(TimeTaskActivity::class.java.name, toTimer.component!!.className)
        val timer = Robolectric.buildActivity(TimeTaskActivity::class.java, toTimer).setup().get()
        // The timer activity is built from the intent the button started. The test waits until
        // TaskTimer reports the wish's task as TASKING.
        idleUntil { TaskTimer.getTimeTaskState(timer.taskEntity!!).status == TaskStatus.TASKING }
        assertEquals(wish.wish_id, (timer.taskEntity as WishEntity).wish_id)
        assertEquals(TaskStatus.TASKING, TaskTimer.getTimeTaskState(timer.taskEntity!!).status)
        // A null lookup by tag shows the congratulation closed once the timer started.
        assertNull(main.get().supportFragmentManager.findFragmentByTag("WishBuyCongratulationDialog"))
    }

    /** A wish saved with a mood-note mode: the congratulation button of its purchase opens the note, stored for the wish, now. */
    @Test
    fun aRedeemedWishWithAMoodModeTakesItsNoteFromTheCongratulation() {
        // Picking the mood option at index 1 in the editor must store draneNixRecordTimeStyle 1.
        // That mode makes the congratulation's btn_add_task open the note screen.
        earnCoins(10)
        val editor = Robolectric.buildActivity(EditWishV2Activity::class.java).setup().get()
        editor.findViewById<ViewGroup>(R.id.wish_edit_mood).getChildAt(1).performClick()
        typeNewWish(editor, "Cake", "4")
        idleUntil { wishes().isNotEmpty() && editor.isFinishing }
        val wish = wishes().single()
        assertEquals(1, wish.draneNixRecordTimeStyle)
        val (main, fragment) = openWishTab()
        val congratulation = buyTheFirstCard(main.get(), fragment)
        val before = System.currentTimeMillis()
        congratulation.requireView().findViewById<View>(R.id.btn_add_task).performClick()
        idle(300)
        val toNote = shadowOf(main.get()).nextStartedActivity
        assertEquals(DraneNixDialogActivity::class.java.name, toNote.component!!.className)
        // The note screen is driven inside use, which closes the controller when the block ends.
        // It picks the mood at adapter position 2, types the text and clicks delete_sort, which
        // the later database read shows stores the note.
        Robolectric.buildActivity(DraneNixDialogActivity::class.java, toNote).setup().visible().use { controller ->
            val moods = controller.get().findViewById<RecyclerView>(R.id.mood_recycler_view)
            idleUntil { moods.findViewHolderForAdapterPosition(2) != null }
            moods.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            controller.get().findViewById<EditText>(R.id.enter).setText("worth it")
            controller.get().findViewById<View>(R.id.delete_sort).performClick()
        }
        fun note() = HabitsDataBase.getInstance().openHelper.readableDatabase
            .query("SELECT habits_id, wish_id, createTime, content FROM DraneNixEntity").use {
                // Reads only the first row. It yields null while the table is empty, so idleUntil
                // can poll it.
                if (it.moveToFirst()) listOf(it.getLong(0), it.getLong(1), it.getLong(2), it.getString(3)) else null
            }
        idleUntil { note() != null }
        // The row is a List<Any?>, so the destructured values need the casts below.
        val (habitId, wishId, time, content) = note()!!
        assertEquals(listOf(wish.wish_id, "worth it"), listOf(wishId, content))
        // The stored habits_id must be negative for a note taken from a wish. createTime must fall
        // between the moment before the click and now.
        assertTrue("$habitId", (habitId as Long) < 0)
        assertTrue("$time", (time as Long) in before..System.currentTimeMillis())
        // Mine → Mood notes lists it under the wish's name.
        Robolectric.buildActivity(DraneNixListActivity::class.java).setup().visible().use { controller ->
            val list = controller.get().findViewById<RecyclerView>(R.id.mood_notes_recycler_view)
            // First tv_time view among the bound rows, or null until the list adapter has bound
            // one. The list shows the wish's name there.
            fun row() = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tv_time) }.firstOrNull()
            idleUntil { row() != null }
            assertEquals("Cake", row()!!.text.toString())
        }
    }

    @Test
    fun theStatusActionRestartsAFinishedOneTimeWish() {
        // A finished one-time wish (repeatUnit 0, status 0) with one purchase. After restart it
        // must be active (status 1), with its purchase records removed.
        val wish = savedWish("Trip", "4", repeatUnit = 0, status = 0)
        bought(wish)
        // The filter sheet's "all": finished wishes are listed too.
        RuntimeEnvironment.getApplication().getSharedPreferences("status", android.content.Context.MODE_PRIVATE)
            .edit().putInt("wishStoreShowMode", 0).commit()
        val (main, fragment) = openWishTab()
        card(fragment).itemView.findViewById<View>(R.id.wish_action_status).performClick()
        confirmDialog(main.get())
        idleUntil { wishes().single().status == 1 }
        assertEquals(1, wishes().single().status)
        assertEquals(0, wishRecords())
    }

    @Test
    fun anEmptyStoreShowsTheWishesEmptyText() {
        val (main, fragment) = openWishTab()
        // With no wishes, the title must show wish_empty_first. The noTodayTask text must appear
        // nowhere in the fragment's view tree.
        val title = fragment.binding!!.titleText
        val emptyText = main.get().getString(R.string.wish_empty_first)
        idleUntil { title.text.toString() == emptyText }
        assertEquals(emptyText, title.text.toString())
        assertTrue(texts(fragment.binding!!.root).toString(), main.get().getString(R.string.noTodayTask) !in texts(fragment.binding!!.root))
    }

    @Test
    fun theArchivedFilterOverAListedWishReadsAsItsTitle() {
        // The stored wish is finished and one-time. The archived option is found in the filter
        // sheet by its title text, not by position.
        bought(savedWish("Trip", "4", repeatUnit = 0, status = 0))
        val (main, fragment) = openWishTab()
        fragment.binding!!.iconButtonTwo.performClick()
        idle(500)
        val sheet = ShadowDialog.getLatestDialog()
        val options = sheet.findViewById<ViewGroup>(R.id.llOptions)!!
        val archived = (0 until options.childCount).map { options.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.mgo_title)?.text == main.get().getString(R.string.wish_filter_archived) }
        archived.performClick()
        // The card is read right after the click. The title's "Archived wishes" is compared as a
        // literal string, so it depends on the resources the test locale picks.
        assertEquals("Trip", card(fragment).titleText.text.toString())
        idle(500)
        assertEquals("Archived wishes", fragment.binding!!.titleText.text.toString())
    }

    @Test
    fun theDeleteActionRemovesTheWishWithItsRecords() {
        // Delete goes through an AlertDialog's positive button. Afterwards both the wish and its
        // purchase record must be gone.
        bought(savedWish("Cake", "4"))
        val (main, fragment) = openWishTab()
        card(fragment).itemView.findViewById<View>(R.id.wish_action_delete).performClick()
        idle(300)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { wishes().isEmpty() && wishRecords() == 0 }
        assertTrue(wishes().isEmpty())
        assertEquals(0, wishRecords())
    }

    /** A long press starts a drag: the card's edit panel opens over it and a tap closes it; the month heatmap stays. */
    @Test
    fun aDragOpensTheCardsEditPanelAndClosingItKeepsTheMonthHeatmap() {
        // showMonthHeatmap 1 is stored with the wish, so the card shows heatmapTwo before any
        // drag.
        val wish = savedWish("Walk", "2")
        wish.showMonthHeatmap = 1
        HabitsDataBase.getInstance().wishDao().upsertWish(wish)
        val (_, fragment) = openWishTab()
        val holder = card(fragment)
        val panel = holder.actionFour
        assertTrue(holder.heatmapTwo.isShown && !panel.isShown)
        // The drag callback is invoked directly instead of simulating a long press. A DRAG
        // selection must show the actionFour panel. After IDLE, a click on the panel must hide it
        // and leave the heatmap shown.
        val callback = fragment.swipeHelper.dragCallback()
        callback.onSelectedChanged(holder, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG)
        assertTrue(panel.isShown)
        callback.onSelectedChanged(null, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_IDLE)
        panel.performClick()
        assertTrue(holder.heatmapTwo.isShown && !panel.isShown)
    }

    @Test
    fun theTitleAreaOpensTheWishDataPage() {
        // The parent walk checks that the title sits inside the wish_action_data area before
        // touching it.
        val wish = savedWish("Cake", "4")
        val (main, fragment) = openWishTab()
        val holder = card(fragment)
        val titleArea = holder.itemView.findViewById<View>(R.id.wish_action_data)
        var parent = holder.titleText.parent
        while (parent != null && parent !== titleArea) parent = parent.parent
        assertTrue("the title sits in the area that opens the data page", parent === titleArea)
        // A finger on the title: the area's touch listener lets a tap on a child through to its click.
        val x = holder.titleText.left + 2f
        val y = holder.titleText.top + 2f
        val now = android.os.SystemClock.uptimeMillis()
        titleArea.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        titleArea.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        idle(300)
        val started = shadowOf(main.get()).nextStartedActivity
        assertEquals(ModularWishDataActivity::class.java.name, started.component!!.className)
        // The default of -1 makes a missing wish_id extra fail the comparison.
        assertEquals(wish.wish_id, started.getLongExtra("wish_id", -1))
    }

    @Test
    fun aWishGroupShowsTheGroupTabsWithTheUngroupedOne() {
        // One group, Trips, holds Cinema. Cake stays ungrouped. With the one-row setting off, the
        // tabs must read Trips, then Ungrouped.
        val groups = HabitsDataBase.getInstance().wishGroupDao()
        groups.insertWishGroup(com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity().also { it.group_name = "Trips"; it.sort_num = 0 })
        val inGroup = savedWish("Cinema", "30")
        // group_id is an Int on the wish, so the stored group's id is narrowed with toInt.
        inGroup.group_id = groups.loadAllWishGroups().single().group_id.toInt()
        HabitsDataBase.getInstance().wishDao().update(inGroup)
        savedWish("Cake", "4")
        // Settings: "show all groups in one row" off, so ungrouped wishes get their own tab.
        config.AppSettings.showAllHorizontalGroup = false
        val (_, fragment) = openWishTab()
        val tabs = fragment.binding!!.tagTabList
        idleUntil { tabs.visibility == View.VISIBLE && texts(tabs).size >= 2 }
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(listOf("Trips", "Ungrouped"), texts(tabs))
    }

    /**
     * Collects the non-empty texts of every TextView (EditText and Button included) depth-first,
     * in child order. The tab comparison relies on that order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** Draws the screen into target/wishes/[name].png, to look at what it shows. */
internal fun drawn(activity: Activity, name: String) {
    // createBitmap needs a laid-out window, because a width or height of 0 makes it throw. The
    // short idle lets pending work finish first.
    idle(300)
    val root = activity.window.decorView
    val bitmap = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
    root.draw(android.graphics.Canvas(bitmap))
    // Resolved against the working directory and created if missing. A second call with the same
    // name overwrites the file. PNG is lossless, so the quality value 100 does not change the
    // output.
    val dir = java.io.File("target/wishes").apply { mkdirs() }
    java.io.FileOutputStream(java.io.File(dir, "$name.png")).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
}
