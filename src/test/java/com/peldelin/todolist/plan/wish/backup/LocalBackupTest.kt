/*
 * Round-trips the app's data through a local backup file. seedData fills every table in
 * backupTables, the backup row writes a file, wipeData empties those tables, and the restore row
 * gets the file back through the document picker; the row counts taken before and after must
 * match. The top-level helpers are shared with the Drive backup test in this package, which uses
 * the same seed, wipe, wait and toast reading.
 */
package com.peldelin.todolist.plan.wish.backup

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Data made through the app is backed up to a file, wiped, and brought back from that file. */
internal val backupTables = listOf("Habits", "HabitsRecord", "Wish", "WishRecord", "Group", "WishGroup",
    "CoinTypeEntity", "DelayFinesRecordEntity", "DraneNixEntity")

/**
 * Backticks quote the names, which Group needs as an SQL keyword.
 */
internal fun countRows(table: String): Int =
    HabitsDataBase.getInstance().openHelper.readableDatabase.query("SELECT COUNT(*) FROM `$table`").use {
        it.moveToFirst(); it.getInt(0)
    }

/** Two habits with a check-in each, a bought wish, groups, a coin type, a fine and a mood note. */
internal fun seedData() {
    val db = HabitsDataBase.getInstance()
    val sql = db.openHelper.writableDatabase
    // The ids of 1 used below for group_id, wish_id and habitId are those of these first rows,
    // which holds only while the tables start empty.
    sql.execSQL("INSERT INTO `Group` (group_name, sort_num) VALUES (?, ?)", arrayOf<Any>("Morning", 0))
    sql.execSQL("INSERT INTO `WishGroup` (group_name, sort_num) VALUES (?, ?)", arrayOf<Any>("Treats", 0))
    sql.execSQL("INSERT INTO CoinTypeEntity (name, icon, uuid, coinType, createTime, sort) VALUES (?, ?, ?, ?, ?, ?)",
        arrayOf<Any>("Stars", "ic_coin_type02", "stars-uuid", 1, 1767225600000L, 1))
    // Habits go in through the DAO, the rest by raw SQL.
    for (name in listOf("Read", "Run")) {
        val habit = HabitsEntity()
        habit.content = name
        habit.begin_time = "2026-01-01"
        habit.end_time = "-1"
        habit.create_time = "2026-01-01 08:00:00"
        habit.coins = 2
        habit.coins_str = "2"
        habit.repeat_unit = 1
        habit.record_count_in_unit_time = 1
        habit.group_id = 1
        db.habitsDao().insertHabit(habit)
    }
    // One check-in per habit, so HabitsRecord ends with two rows.
    for (habit in db.habitsDao().getAllHabits()) {
        sql.execSQL("INSERT INTO HabitsRecord (habits_id, record_time, real_coin, coinTypeUUID) VALUES (?, ?, ?, ?)",
            arrayOf<Any>(habit!!.habits_id, "2026-01-02 08:00:00", "2", "default"))
    }
    sql.execSQL("INSERT INTO Wish (wish_content, wish_price, wish_price_str, status, create_time, sort_number, repeat_unit, " +
        "customize_day_unit, record_maxcount_in_unit_time, taskDuration, group_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        arrayOf<Any>("Cake", 3, "3", 1, "2026-01-01 09:00:00", 0, 0, 1, 1, 0, 1))
    sql.execSQL("INSERT INTO WishRecord (wish_id, record_time, real_coin, coinTypeUUID) VALUES (?, ?, ?, ?)",
        arrayOf<Any>(1, "2026-01-03 10:00:00", "3", "default"))
    sql.execSQL("INSERT INTO DelayFinesRecordEntity (record_time, real_coin, coinTypeUUID, habitId) VALUES (?, ?, ?, ?)",
        arrayOf<Any>("2026-01-04 00:00:00", "1", "default", 1))
    sql.execSQL("INSERT INTO DraneNixEntity (habits_id, wish_id, count, content, moodId, createTime) VALUES (?, ?, ?, ?, ?, ?)",
        arrayOf<Any>(1, -1, 1, "A good start", 2, 1767254400000L))
}

internal fun wipeData() {
    val sql = HabitsDataBase.getInstance().openHelper.writableDatabase
    // Rows are deleted but the tables kept, so any row counted after a restore came from the
    // backup.
    for (table in backupTables) sql.execSQL("DELETE FROM `$table`")
}

/** Waits for the background work (the restore itself waits 2 s) while the main looper runs. */
internal fun waitFor(done: () -> Boolean) {
    // Repeats idleUntil until done holds or 30 s pass; on timeout it returns and the caller's
    // assertion reports the failure.
    val deadline = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < deadline) idleUntil(done)
}

/**
 * Searches the window's decor view and gives null when no view has this id.
 */
internal fun Activity.shownText(id: Int): String? = window.decorView.findViewById<TextView>(id)?.text?.toString()

/** The texts of the latest toast (the app's toasts carry their own view). */
internal fun latestToastTexts(): List<String> {
    // No toast shown yet gives an empty list.
    val toast: Toast = ShadowToast.getLatestToast() ?: return emptyList()
    val texts = mutableListOf<String>()
    // Depth-first over the toast's view, collecting the text of every TextView.
    fun walk(view: View?) {
        if (view is TextView) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(toast.view)
    // The shadow's own text is added too, which covers a toast made from plain text.
    ShadowToast.getTextOfLatestToast()?.let { texts += it }
    return texts
}

@RunWith(RobolectricTestRunner::class)
class LocalBackupTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    /** Picks [file] in the document picker that the local restore row opens. */
    private fun restoreFrom(activity: GoogleBackupActivity, file: File) {
        // The restore rebuilds the reminders, so it asks for the calendar: granted as the user would.
        shadowOf(activity).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        activity.findViewById<View>(R.id.btn_local_restore).performClick()
        // The click must have started the document picker; its answer is the file as a file: Uri.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun backupThenWipeThenRestoreBringsEveryRowBack() {
        seedData()
        val before = backupTables.associateWith { countRows(it) }
        val controller = Robolectric.buildActivity(GoogleBackupActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<View>(R.id.btn_local).performClick()
        idleUntil { activity.shownText(R.id.dialog_header_title) != null }
        // The backup ended with the file-ready dialog and its save and share options.
        assertEquals(app.getString(R.string.backup_file_ready_title), activity.shownText(R.id.dialog_header_title))
        assertEquals(app.getString(R.string.backup_file_ready_save), activity.shownText(R.id.dialog_option_first_text))
        assertEquals(app.getString(R.string.backup_file_ready_share), activity.shownText(R.id.dialog_option_second_text))
        // The file the backup wrote, taken from the view model's status.
        val file = activity.backupViewModel.backupStatus.value!!.file!!
        assertTrue(file.name.startsWith("backup_") && file.length() > 0)
        // The backup also stored its time under KEY_LAST_BACKUP_TIME.
        assertTrue(app.getSharedPreferences("status", Context.MODE_PRIVATE).getLong("KEY_LAST_BACKUP_TIME", 0) > 0)
        // The backup has ended: the screen takes the next job.
        assertEquals(false, activity.backupViewModel.inProgress.value)
        // Closes the file-ready dialog by the button with this id before the restore.
        activity.window.decorView.findViewById<View>(R.id.mood_note_action_cancel).performClick()

        wipeData()
        restoreFrom(activity, file)
        waitFor { activity.shownText(R.id.shared_dialog_message) != null }
        // The restore must end with a dialog asking for a restart; if it does not, the toast texts
        // become the failure message.
        assertEquals(latestToastTexts().toString(), app.getString(R.string.restore_result_restart), activity.shownText(R.id.shared_dialog_message))
        assertEquals(before, backupTables.associateWith { countRows(it) })
        // The same two habit names come back, not just the same counts.
        assertEquals(listOf("Read", "Run"), HabitsDataBase.getInstance().habitsDao().getAllHabits().map { it!!.content }.sorted())
        controller.pause().stop().destroy()
    }

    @Test
    fun aDamagedFileIsRefusedWithTheRestoreMessage() {
        seedData()
        val habits = countRows("Habits")
        // A plain text file, which cannot be read as a zip.
        val damaged = File(app.cacheDir, "backup_damaged.bak").apply { writeText("not a zip") }
        val controller = Robolectric.buildActivity(GoogleBackupActivity::class.java).setup()
        val activity = controller.get()
        restoreFrom(activity, damaged)
        waitFor { latestToastTexts().isNotEmpty() }
        assertTrue(latestToastTexts().toString(), app.getString(R.string.restore_file_failed) in latestToastTexts())
        // The refused restore leaves the seeded habits in place.
        assertEquals(habits, countRows("Habits"))
        controller.pause().stop().destroy()
    }
}
