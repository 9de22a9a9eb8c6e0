/*
 * Tests coin-type conversion and missed-period fines against HabitsDataBase and the screens that
 * change it. After each test the database singleton is closed and cleared, and any
 * SettingsActivity host is torn down. savedHabit stores a daily habit back-dated by a number of
 * days, with one coin type for both reward and fine. The conversion tests drive
 * CoinTypeConvertActivity at ratio 2 and check every stored amount, or that nothing changed when
 * the result is too large. The fines tests bring SettingsActivity to the front so the
 * missed-period dialog opens, then pay the fine or waive it.
 */
package com.peldelin.todolist.plan.wish.wishes

import android.content.Intent
import android.view.View
import app.habits.HabitRecordRepository
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.data.entity.DelayFinesRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import com.peldelin.todolist.plan.wish.feature.coin.CoinTypeConvertActivity
import com.peldelin.todolist.plan.wish.start.idle
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity
import com.peldelin.todolist.plan.wish.ui.coordinator.ForegroundPreparation
import com.peldelin.todolist.plan.wish.ui.dialog.DelayTaskDialogActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.text.SimpleDateFormat
import java.util.Locale

/** Coin types converted into another, and fines for missed periods (issue 17). */
@RunWith(RobolectricTestRunner::class)
class CoinsTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 86_400_000L

    @Before
    fun freshState() {
        // HabitsApplication registers its screen tracker (which runs the check on a resume) once
        // per process; each test has a new application.
        val app = RuntimeEnvironment.getApplication()
        // mActivityLifecycleCallbacks is a private framework field, so reflection reads it;
        // another ActivityReferenceTracker is registered only while fewer than two are present.
        val callbacks = android.app.Application::class.java.getDeclaredField("mActivityLifecycleCallbacks")
            .also { it.isAccessible = true }.get(app) as java.util.ArrayList<*>
        if (callbacks.count { it is activitytracking.ActivityReferenceTracker } < 2) {
            app.registerActivityLifecycleCallbacks(activitytracking.ActivityReferenceTracker(1))
        }
    }

    private var host: org.robolectric.android.controller.ActivityController<SettingsActivity>? = null

    @After
    fun closeDatabase() {
        // Only an activity not yet destroyed is taken through pause, stop and destroy.
        host?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        // Closing and clearing the singleton makes the next getInstance open a new database
        // instead of reusing the previous test's one.
        HabitsDataBase.instance?.close()
        HabitsDataBase.instance = null
    }

    /**
     * A getter, so each use calls getInstance and sees the instance opened after a reset.
     */
    private val db get() = HabitsDataBase.getInstance()

    /**
     * date gives the yyyy-MM-dd form of begin_time; time gives the record_time form with seconds;
     * both use the default locale.
     */
    private fun date(millis: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(millis)
    private fun time(millis: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(millis)

    /** A daily habit as the editor saves it, begun [daysAgo] days ago. */
    private fun savedHabit(coins: String, coinType: String, fine: String, daysAgo: Int): HabitsEntity {
        val habit = HabitsEntity()
        habit.content = "Run"
        habit.coins = coins.toLong()
        habit.coins_str = coins
        habit.random_range = 0
        habit.repeat_unit = 1
        habit.record_count_in_unit_time = 1
        // Both begin_time and lastCheckTime go back daysAgo days; with 3 that is 3 × 86,400,000 =
        // 259,200,000 ms, and Int times Long gives a Long, so large counts do not overflow.
        habit.begin_time = date(System.currentTimeMillis() - daysAgo * day)
        habit.end_time = "-1"
        habit.habits_status = 0
        habit.coinTypeUUID = coinType
        // The fine uses the reward's coin type, so a conversion must change both fields.
        habit.fineCoinTypeUUID = coinType
        habit.reduce_coin_per = fine
        habit.lastCheckTime = System.currentTimeMillis() - daysAgo * day
        db.habitsDao().insertHabit(habit)
        // single requires an empty habits table, so savedHabit can run only once per test.
        return db.habitsDao().getAllHabits().single()!!
    }

    @Test
    fun convertingACustomTypeAtRatioTwoDoublesItsAmountsIntoTheTargetAndRemovesIt() {
        // The conversion targets "default", which must still exist after "gems" is removed.
        CoinTypeEntity.checkInsertDefaultType()
        db.coinTypeDao().insert(CoinTypeEntity(null, "Gems", "ic_coin_type02", "gems", 1, 0L, 1))
        // The habit earns 3 gems, has a fine of 1 and begins today.
        val habit = savedHabit("3", "gems", "1", 0)
        // One check-in record of 3 gems, one wish priced 2 gems and one purchase record of 2 gems
        // give each kind of stored amount a row to convert.
        val record = HabitsRecordEntity()
        record.habits_id = habit.habits_id
        record.record_time = time(System.currentTimeMillis())
        record.real_coin = "3"
        record.coinTypeUUID = "gems"
        db.habitRecordDao().insertHabitsRecord(record)
        val wish = WishEntity()
        wish.wish_content = "Cake"
        wish.wish_price_str = "2"
        wish.coinTypeUUID = "gems"
        wish.status = 1
        db.wishDao().upsertWish(wish)
        val bought = WishRecordEntity()
        bought.wish_id = (db.wishDao().getAllWishes().single() as WishEntity).wish_id
        bought.record_time = time(System.currentTimeMillis())
        bought.real_coin = "2"
        bought.coinTypeUUID = "gems"
        db.wishRecordDao().insert(bought)

        val intent = Intent(RuntimeEnvironment.getApplication(), CoinTypeConvertActivity::class.java)
            .putExtra("extra_current_coin_uuid", "gems")
        val screen = Robolectric.buildActivity(CoinTypeConvertActivity::class.java, intent).setup().get()
        // The gems balance is 3 earned minus 2 spent, giving 1.0, so the wait ends once the
        // repository has counted both records.
        idleUntil { screen.viewModel.coinTypes.value != null && HabitRecordRepository.instance.getPrice("gems") == 1.0 }
        // Ratio 2: each gems amount becomes twice as many default coins.
        screen.binding!!.inputEditText.setText("2")
        screen.binding!!.secondCard.performClick()
        idle(500)
        // The confirm view is looked up by a fixed id on the window's decor view and must exist
        // before the tap.
        val confirm = screen.window.decorView.findViewById<View>(2131361955)
        assertNotNull(confirm)
        confirm!!.performClick()
        // Removal of the gems type and the screen finishing are both awaited, because either can
        // come first.
        idleUntil { db.coinTypeDao().getByUuid("gems") == null && screen.isFinishing }

        assertNull(db.coinTypeDao().getByUuid("gems"))
        assertNotNull(db.coinTypeDao().getByUuid("default"))
        val converted = db.habitsDao().getAllHabits().single()!!
        assertEquals("default", converted.coinTypeUUID)
        // Doubled: coins 3 → 6, fine 1 → 2, check-in record 3 → 6, wish price 2 → 4 and purchase
        // record 2 → 4, all now in "default".
        assertEquals("6", converted.coins_str)
        assertEquals("2", converted.reduce_coin_per)
        assertEquals(listOf("6"), db.habitsRecordDao().getByCoinUuid("default").map { it.real_coin })
        assertEquals("4", (db.wishDao().getAllWishes().single() as WishEntity).wish_price_str)
        assertEquals(listOf("4"), db.wishRecordDao().getByCoinUuid("default").map { it.real_coin })
    }

    @Test
    fun aConvertedAmountPastTheLimitIsRefusedAndNothingChanges() {
        CoinTypeEntity.checkInsertDefaultType()
        db.coinTypeDao().insert(CoinTypeEntity(null, "Gems", "ic_coin_type02", "gems", 1, 0L, 1))
        val wish = WishEntity()
        wish.wish_content = "Castle"
        // Doubling 600000000 gives 1200000000, a result this test expects the conversion to
        // refuse.
        wish.wish_price_str = "600000000"
        wish.coinTypeUUID = "gems"
        wish.status = 1
        db.wishDao().upsertWish(wish)
        val intent = Intent(RuntimeEnvironment.getApplication(), CoinTypeConvertActivity::class.java)
            .putExtra("extra_current_coin_uuid", "gems")
        val screen = Robolectric.buildActivity(CoinTypeConvertActivity::class.java, intent).setup().get()
        // With no records there is no balance to wait for, so the wait is for the repository's
        // price cache to load.
        idleUntil { screen.viewModel.coinTypes.value != null && HabitRecordRepository.instance.priceCache.value != null }
        screen.binding!!.inputEditText.setText("2")
        screen.binding!!.secondCard.performClick()
        idle(500)
        screen.window.decorView.findViewById<View>(2131361955)!!.performClick()
        // loading going back to false marks the attempt as ended; the extra idle lets anything
        // posted after it run before the checks.
        idleUntil { screen.viewModel.loading.value == false }
        idle(300)
        // A refusal leaves the screen open, keeps the gems type and leaves the wish's type and
        // price unchanged.
        assertTrue(!screen.isFinishing)
        assertNotNull(db.coinTypeDao().getByUuid("gems"))
        val kept = db.wishDao().getAllWishes().single() as WishEntity
        assertEquals("gems", kept.coinTypeUUID)
        assertEquals("600000000", kept.wish_price_str)
    }

    /** The fines dialog that a screen coming to the front brings up for the missed periods. */
    private fun finesDialog(): DelayTaskDialogActivity {
        // The app's start arms the check (MainActivity.onCreate sets this); a screen coming to the
        // front runs it. The settings screen is that screen here: the habits page cannot show an
        // active habit's card yet (the habit cards issue).
        ForegroundPreparation.state.triggerTracker.started = true
        // host is stored before setup, so @After still ends the activity if setup or the wait
        // below fails.
        val host = Robolectric.buildActivity(SettingsActivity::class.java)
        this.host = host
        host.setup()
        // The peek leaves the intent queued; nextStartedActivity then takes it off the queue.
        idleUntil { shadowOf(host.get()).peekNextStartedActivity()?.component?.className == DelayTaskDialogActivity::class.java.name }
        val toDialog = shadowOf(host.get()).nextStartedActivity
        assertEquals(DelayTaskDialogActivity::class.java.name, toDialog.component!!.className)

        // Started activities are only recorded, so the dialog is built from the captured intent.
        val dialog = Robolectric.buildActivity(DelayTaskDialogActivity::class.java, toDialog).setup().get()
        idle(500)
        return dialog
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMissedDailyHabitBringsTheFinesDialogOnReturningAndPayingRecordsTheFine() {
        // One coin per check-in, a fine of 2 per missed period, begun and last checked 3 days ago.
        val habit = savedHabit("1", "default", "2", 3)
        val dialog = finesDialog()
        val missed = dialog.delayBeans.single()
        assertEquals(habit.habits_id, missed.habitsEntity.habits_id)
        // Only a positive count is required; the amounts below are all derived from delay_times
        // rather than a fixed number of days.
        assertTrue(missed.delay_times > 0)
        drawn(dialog, "fines-dialog")
        // The row shows the fine: 2 coins for each missed day.
        val fineText = dialog.findViewById<android.widget.TextView>(com.peldelin.todolist.plan.wish.R.id.delay_item_reward_text)!!
        // With 3 missed days the row reads "-6".
        assertEquals("-${2 * missed.delay_times}", fineText.text.toString())
        assertTrue(fineText.isShown)
        dialog.findViewById<View>(com.peldelin.todolist.plan.wish.R.id.btn_open)!!.performClick()
        idleUntil { dialog.isFinishing }
        // Paying stores exactly one fine record in "default" worth 2 × delay_times.
        val fines = db.delayFinesRecordDao().getByCoinUuid("default")
        assertEquals(1, fines.size)
        assertEquals((2 * missed.delay_times).toDouble(), fines.single().real_coin.toDouble(), 1e-9)
        // The habit has no check-ins, so the balance is just the negative fine, for example -6.0
        // for 3 missed days; the repository updates later, so the test waits before the tolerant
        // assert.
        idleUntil { HabitRecordRepository.instance.getPrice("default") == -(2.0 * missed.delay_times) }
        assertEquals(-(2.0 * missed.delay_times), HabitRecordRepository.instance.getPrice("default")!!, 1e-9)
    }
    @Test
    fun anExemptionWaivesTheFineAndIsNotOfferedAgainThisWeek() {
        val habit = savedHabit("1", "default", "2", 3)
        val dialog = finesDialog()
        // ArrayList copies only the list, so the copy shares the bean objects and sees the
        // resolution the exemption sets.
        val beans = ArrayList(dialog.delayBeans)
        // Taps a fixed view in the first row of the dialog's list and returns the dialog shown
        // most recently after idling.
        fun sheetOf(screen: DelayTaskDialogActivity): android.app.Dialog {
            screen.findViewById<androidx.recyclerview.widget.RecyclerView>(com.peldelin.todolist.plan.wish.R.id.recyclerView)!!
                .getChildAt(0).findViewById<View>(2131363129).performClick()
            idle(300)
            return org.robolectric.shadows.ShadowDialog.getLatestDialog()
        }
        sheetOf(dialog).findViewById<View>(com.peldelin.todolist.plan.wish.R.id.optionExemption).performClick()
        assertEquals("exemption", dialog.delayBeans.single().resolution)
        dialog.findViewById<View>(com.peldelin.todolist.plan.wish.R.id.btn_open)!!.performClick()
        idleUntil { dialog.isFinishing }
        // A waived fine stores no fine record, moves lastCheckTime past the back-dated value and
        // writes last_exemption_time.
        assertTrue(db.delayFinesRecordDao().getByCoinUuid("default").isEmpty())
        assertTrue(db.habitsDao().getAllHabits().single()!!.lastCheckTime > habit.lastCheckTime)
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app.getSharedPreferences("status", 0).getLong("last_exemption_time", -1) > 0)

        // In the same week the exemption shows its limit and a tap on it changes nothing.
        beans.single().resolution = "later"
        // The second dialog is built without an intent and takes its beans from this static list.
        DelayTaskDialogActivity.pendingDelayBeans = beans
        val again = Robolectric.buildActivity(DelayTaskDialogActivity::class.java).setup().get()
        idle(300)
        val sheet = sheetOf(again)
        // Within the same week the exemption option shows the limit text, and a tap on it leaves
        // the resolution at "later".
        assertEquals(app.getString(com.peldelin.todolist.plan.wish.R.string.delay_resolution_exemption_limit),
            sheet.findViewById<android.widget.TextView>(com.peldelin.todolist.plan.wish.R.id.actionExemption).text.toString())
        sheet.findViewById<View>(com.peldelin.todolist.plan.wish.R.id.optionExemption).performClick()
        assertEquals("later", again.delayBeans.single().resolution)
    }
}
