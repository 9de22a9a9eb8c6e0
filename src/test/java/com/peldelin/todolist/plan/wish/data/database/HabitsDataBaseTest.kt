package com.peldelin.todolist.plan.wish.data.database

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import app.collection.LongKeyMap
import app.habits.HabitRecordRepository
import app.habits.HabitsRepository
import app.habits.dao.UiUtils
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import executor.TaskExecutor
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CyclicBarrier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HabitsDataBaseTest {

    /**
     * On start the application opens (so creates) the file, partly on TaskExecutor, its task thread and
     * the live queries it observes (Room runs them on the four IO threads): let all that end, then close it.
     */
    private fun closeAfterStart() {
        val started = CountDownLatch(2)
        TaskExecutor.execute { started.countDown() }
        UiUtils.handler!!.post { started.countDown() }
        started.await()
        val io = CyclicBarrier(5)
        repeat(4) { ArchTaskExecutor.getIOThreadExecutor().execute { io.await() } }
        io.await()
        HabitsDataBase.instance?.close()
        HabitsDataBase.instance = null
    }

    /** Replaces the file with one of an older [version] holding what [statements] make. */
    private fun writeOlderFile(version: Int, vararg statements: String) {
        closeAfterStart()
        val context = RuntimeEnvironment.getApplication()
        context.deleteDatabase("habits_db.db")
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("habits_db.db"), null).use { old ->
            statements.forEach(old::execSQL)
            old.version = version
        }
    }

    private fun tableExists(db: HabitsDataBase, name: String): Boolean =
        db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE name = ?", arrayOf<Any?>(name)).use { it.moveToFirst() }

    /** A habit with two check-ins and a bought wish: read back as the screens read them, with their coin sums and the balance. */
    @Test
    fun habitCheckInAndWishAreStoredAndSummed() {
        val db = HabitsDataBase.getInstance()
        val habit = HabitsEntity()
        habit.content = "Read"
        habit.coins = 3
        habit.coins_str = "3"
        habit.begin_time = "2026-01-01"
        habit.end_time = "-1"
        db.habitsDao().insertHabit(habit)
        val habitId = db.habitsDao().getAllHabits().single()!!.habits_id
        // A check-in without its own amount earns the habit's coins_str.
        for (coin in listOf("2.5", "")) {
            val record = HabitsRecordEntity()
            record.habits_id = habitId
            record.record_time = "2026-01-02 08:00:00"
            record.real_coin = coin
            db.habitRecordDao().insertHabitsRecord(record)
        }
        val habitWithRecords = HabitsRepository.getAllHabitsWithRecords().single() as HabitWithRecordEntity
        assertEquals("Read", habitWithRecords.habitsEntity!!.content)
        assertEquals(2, habitWithRecords.habitsRecordEntityList!!.size)
        assertEquals(5.5, habitWithRecords.getTotalCoin(), 0.0)

        val wish = WishEntity()
        wish.wish_content = "Cinema"
        wish.wish_price = 5
        wish.wish_price_str = "4.5"
        db.wishDao().upsertWish(wish)
        val wishId = (db.wishDao().getAllWishes().single() as WishEntity).wish_id
        val bought = WishRecordEntity()
        bought.wish_id = wishId
        bought.record_time = "2026-01-03 09:00:00"
        bought.real_coin = ""
        db.wishRecordDao().insert(bought)
        val wishWithRecords = db.wishDao().getWishWithRecordById(wishId)!!
        assertEquals("Cinema", wishWithRecords.wishEntity.wish_content)
        assertEquals(4.5, wishWithRecords.getTotalCoin(), 0.0)

        // The balance the lists and the buy check read: earned 5.5, spent 4.5.
        val repository = HabitRecordRepository()
        val deadline = System.currentTimeMillis() + 10_000
        while (repository.getPrice("default") != 1.0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        assertEquals(1.0, repository.getPrice("default")!!, 1e-9)
    }

    /** A version-10 file is taken through the declared steps to 25 with its rows, new columns at their defaults. */
    @Test
    fun olderFileIsMigratedToTheCurrentVersionWithItsRows() {
        writeOlderFile(10,
            "CREATE TABLE `Habits` (`habits_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `aphorism` TEXT, `begin_time` TEXT, `end_time` TEXT, `create_time` TEXT, `type` TEXT, `is_common` INTEGER, `repeat_unit` INTEGER, `customize_day_unit` INTEGER, `record_count_in_unit_time` INTEGER, `when_show_in_week` TEXT, `notice_times` TEXT, `coins` INTEGER NOT NULL, `habits_status` INTEGER, `sort_number` INTEGER, `icon_path` TEXT, `icon_theme_color` TEXT, `group_id` INTEGER DEFAULT 1)",
            "CREATE TABLE `HabitsRecord` (`record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `habits_id` INTEGER NOT NULL, `record_time` TEXT, `real_coin` TEXT)",
            "CREATE TABLE `Wish` (`wish_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wish_content` TEXT, `wish_price` INTEGER NOT NULL, `status` INTEGER, `create_time` TEXT, `sort_number` INTEGER)",
            "CREATE TABLE `WishRecord` (`record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wish_id` INTEGER NOT NULL, `record_time` TEXT, `real_coin` TEXT)",
            "INSERT INTO Habits (content, coins, begin_time) VALUES ('Run', 2, '2020-05-01')",
            "INSERT INTO HabitsRecord (habits_id, record_time, real_coin) VALUES (1, '2020-05-02 07:00:00', '2')",
            "INSERT INTO Wish (wish_content, wish_price) VALUES ('Book', 10)")

        val db = HabitsDataBase.getInstance()
        val habit = db.habitsDao().getAllHabits().single()!!
        assertEquals("Run", habit.content)
        assertEquals("default", habit.coinTypeUUID)
        val records = LongKeyMap<ArrayList<HabitsRecordEntity>?>()
        records.put(habit.habits_id, ArrayList())
        db.habitsDao().loadRecordsByHabitIds(records)
        assertEquals("2", records.get(habit.habits_id)!!.single().real_coin)
        assertEquals("Book", (db.wishDao().getAllWishes().single() as WishEntity).wish_content)
        assertEquals(25, db.openHelper.readableDatabase.version)
        assertTrue(tableExists(db, "time_record"))
    }

    /** A file that the steps can't bring to the schema (coins stored as text) is refused, not opened as it stands. */
    @Test
    fun olderFileTheStepsCannotMendIsRefused() {
        writeOlderFile(22, "CREATE TABLE `Habits` (`habits_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `coins` TEXT)")
        val failure = assertThrows(IllegalStateException::class.java) { HabitsDataBase.getInstance().openHelper.writableDatabase }
        assertTrue(failure.message!!.contains("Habits"))
    }

    /** A version-25 file made before the timer's table joined the schema gets the table on open. */
    @Test
    fun currentFileWithoutTheTimerTableGainsIt() {
        HabitsDataBase.getInstance().openHelper.writableDatabase.execSQL("DROP TABLE time_record")
        closeAfterStart()
        assertTrue(tableExists(HabitsDataBase.getInstance(), "time_record"))
    }
}
