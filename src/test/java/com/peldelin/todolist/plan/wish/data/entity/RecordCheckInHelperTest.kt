/*
 * Runs HabitRecordCoreHelper.resolveCheckIn against habits stored in the Robolectric database,
 * then reads back what was written. Each test saves a 10-coin, once-a-day habit with its own begin
 * date, end and status. It then sends a check-in with the NORMAL_CHECK_IN or BACKFILL source, and
 * checks both the returned result and how many records the habit now has.
 */
package com.peldelin.todolist.plan.wish.data.entity

import app.collection.LongKeyMap
import app.dratevik.event.CheckInRequest
import app.dratevik.event.CheckInSuccess
import app.dratevik.event.TaskEmptyState
import app.dratevik.event.TaskNotStart
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale

/** The check-in rules (HabitRecordCoreHelper.resolveCheckIn) on a habit in the real database. */
@RunWith(RobolectricTestRunner::class)
class RecordCheckInHelperTest {
    /**
     * One day in milliseconds, used to move begin and end dates by whole days from now.
     */
    private val day = 86_400_000L

    /**
     * Dates use the same yyyy-MM-dd form that begin_time and end_time hold, formatted in the
     * default locale.
     */
    private fun date(millis: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(millis)

    /** A daily habit worth 10 coins, once a day, saved and read back. */
    private fun savedHabit(name: String, begin: Long, end: String = "-1", status: Int = 0): HabitsEntity {
        val habit = HabitsEntity()
        habit.content = name
        habit.coins = 10
        habit.coins_str = "10"
        habit.random_range = 0
        habit.repeat_unit = 1
        habit.record_count_in_unit_time = 1
        habit.begin_time = date(begin)
        habit.end_time = end
        habit.habits_status = status
        val db = HabitsDataBase.getInstance()
        db.habitsDao().insertHabit(habit)
        // The habit is read back by its content so the returned entity carries the id the database
        // assigned; single throws if two saved habits share the name.
        return db.habitsDao().getAllHabits().single { it!!.content == name }!!
    }

    /**
     * Records come through the DAO's batch loader: the map is keyed by habit id with an empty
     * list, and the loader fills that list.
     */
    private fun recordsOf(habit: HabitsEntity): List<HabitsRecordEntity> {
        val records = LongKeyMap<ArrayList<HabitsRecordEntity>?>()
        records.put(habit.habits_id, ArrayList())
        HabitsDataBase.getInstance().habitsDao().loadRecordsByHabitIds(records)
        return records.get(habit.habits_id)!!
    }

    private fun checkIn(habit: HabitsEntity, time: Long, source: HabitRecordCoreHelper.Source) =
        HabitRecordCoreHelper.resolveCheckIn(CheckInRequest(habit = habit, recordTime = time, source = source))

    @Test
    fun checkInStoresTheRewardOncePerUnit() {
        val now = System.currentTimeMillis()
        val habit = savedHabit("Read", now)

        // The first check-in earns the habit's "10" and makes the count in the current day 1.
        val first = checkIn(habit, now, HabitRecordCoreHelper.Source.NORMAL_CHECK_IN) as CheckInSuccess
        assertEquals("10", first.realCoin)
        assertEquals(1, first.countInCurUnit)
        assertEquals("10", recordsOf(habit).single().real_coin)

        // The daily count is reached: a second check-in the same day is refused and stores nothing.
        assertSame(TaskEmptyState.COMPLETED, checkIn(habit, now, HabitRecordCoreHelper.Source.NORMAL_CHECK_IN))
        // The refused check-in left the table as it was: still one record.
        assertEquals(1, recordsOf(habit).size)
    }

    @Test
    fun checkInIsRefusedBeforeTheBeginAndAfterTheEnd() {
        val now = System.currentTimeMillis()
        val early = savedHabit("Later", now + 3 * day)
        // The habit begins three days after now, and the result compares equal to TaskNotStart(3).
        assertEquals(TaskNotStart(3), checkIn(early, now, HabitRecordCoreHelper.Source.NORMAL_CHECK_IN))
        // This habit began five days ago and ended yesterday, so now lies past its end.
        val over = savedHabit("Over", now - 5 * day, end = date(now - day))
        assertSame(TaskEmptyState.PENDING, checkIn(over, now, HabitRecordCoreHelper.Source.NORMAL_CHECK_IN))
        assertTrue(recordsOf(over).isEmpty())
    }

    @Test
    fun endedHabitTakesBackfillButNoNormalCheckIn() {
        val now = System.currentTimeMillis()
        // With habits_status 1, a normal check-in gets PENDING while BACKFILL is accepted. That
        // leaves exactly one stored record.
        val habit = savedHabit("Ended", now - day, status = 1)
        assertSame(TaskEmptyState.PENDING, checkIn(habit, now, HabitRecordCoreHelper.Source.NORMAL_CHECK_IN))
        assertTrue(checkIn(habit, now, HabitRecordCoreHelper.Source.BACKFILL) is CheckInSuccess)
        assertEquals(1, recordsOf(habit).size)
    }
}
