package com.peldelin.todolist.plan.wish.data.database

import android.database.sqlite.SQLiteDatabase
import app.collection.LongKeyMap
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity
import executor.TaskExecutor
import java.util.concurrent.CountDownLatch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HabitsApplication::class)
class HabitsDataBaseTest {

    @After
    fun closeDatabase() {
        HabitsDataBase.instance?.close()
        HabitsDataBase.instance = null
    }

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
        val savedHabit = db.habitsDao().getAllHabits().single()!!
        assertEquals("Read", savedHabit.content)

        for (coin in listOf("2.5", "0.7")) {
            val record = HabitsRecordEntity()
            record.habits_id = savedHabit.habits_id
            record.record_time = "2026-01-02 08:00:00"
            record.real_coin = coin
            db.habitRecordDao().insertHabitsRecord(record)
        }
        val records = LongKeyMap<ArrayList<HabitsRecordEntity>?>()
        records.put(savedHabit.habits_id, ArrayList())
        db.habitsDao().loadRecordsByHabitIds(records)
        val habitWithRecords = HabitWithRecordEntity()
        habitWithRecords.habitsEntity = savedHabit
        habitWithRecords.habitsRecordEntityList = records.get(savedHabit.habits_id)
        assertEquals(2, habitWithRecords.habitsRecordEntityList!!.size)
        assertEquals(3.2, habitWithRecords.getTotalCoin(), 0.0)

        val wish = WishEntity()
        wish.wish_content = "Cinema"
        wish.wish_price = 5
        wish.wish_price_str = "4.5"
        db.wishDao().upsertWish(wish)
        val savedWish = db.wishDao().getAllWishes().single() as WishEntity
        assertEquals("Cinema", savedWish.wish_content)
        val bought = WishRecordEntity()
        bought.wish_id = savedWish.wish_id
        bought.record_time = "2026-01-03 09:00:00"
        bought.real_coin = ""
        db.wishRecordDao().insert(bought)
        val wishWithRecords = WishWithRecordEntity()
        wishWithRecords.wishEntity = savedWish
        wishWithRecords.wishRecordEntityList = db.wishRecordDao().findByCoinTypeUUID("default")
        assertEquals(4.5, wishWithRecords.getTotalCoin(), 0.0)
    }

    @Test
    fun olderFileIsMigratedToTheCurrentVersionWithItsRows() {
        // On start the application opens (and so creates) the version-25 file, partly on
        // TaskExecutor's worker: let that finish, then replace the file.
        val started = CountDownLatch(1)
        TaskExecutor.execute { started.countDown() }
        started.await()
        closeDatabase()
        val context = RuntimeEnvironment.getApplication()
        context.deleteDatabase("habits_db.db")
        val file = context.getDatabasePath("habits_db.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `Habits` (`habits_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `aphorism` TEXT, `begin_time` TEXT, `end_time` TEXT, `create_time` TEXT, `type` TEXT, `is_common` INTEGER, `repeat_unit` INTEGER, `customize_day_unit` INTEGER, `record_count_in_unit_time` INTEGER, `when_show_in_week` TEXT, `notice_times` TEXT, `coins` INTEGER NOT NULL, `habits_status` INTEGER, `sort_number` INTEGER, `icon_path` TEXT, `icon_theme_color` TEXT, `group_id` INTEGER DEFAULT 1)")
            old.execSQL("CREATE TABLE `HabitsRecord` (`record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `habits_id` INTEGER NOT NULL, `record_time` TEXT, `real_coin` TEXT)")
            old.execSQL("CREATE TABLE `Wish` (`wish_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wish_content` TEXT, `wish_price` INTEGER NOT NULL, `status` INTEGER, `create_time` TEXT, `sort_number` INTEGER)")
            old.execSQL("CREATE TABLE `WishRecord` (`record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wish_id` INTEGER NOT NULL, `record_time` TEXT, `real_coin` TEXT)")
            old.execSQL("INSERT INTO Habits (content, coins, begin_time) VALUES ('Run', 2, '2020-05-01')")
            old.execSQL("INSERT INTO HabitsRecord (habits_id, record_time, real_coin) VALUES (1, '2020-05-02 07:00:00', '2')")
            old.execSQL("INSERT INTO Wish (wish_content, wish_price) VALUES ('Book', 10)")
            old.version = 10
        }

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
        db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE name = 'time_record'").use {
            assertTrue(it.moveToFirst())
        }
    }
}
