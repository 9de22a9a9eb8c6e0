/*
 * Shows a mood-note dialog that either edits a stored note, when a NOTE_ID extra is given, or
 * prepares a new one from the HABIT_ID, WISH_ID, COUNT, CREATE_TIME and RECORD_KEY extras.
 * onCreate fills the public fields (ids, count, createTime, mood, noteEntity, recordUuid).
 * DraneNixDialogHandler reads those fields when the save view is clicked, so they must be set
 * before any click. A RECORD_UUID equal to the one last stored under newest_record_uuid opens
 * MainActivity instead, because the handler stores that uuid once its dialog has been submitted.
 */
package com.peldelin.todolist.plan.wish.dranenix

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.K_2
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.dratevik.event.DraneNixEntity
import app.helpers.AppUtils
import app.util.CallbackDispatcher
import com.bumptech.glide.c_2
import com.bumptech.glide.f_2
import com.drake.brv.layoutmanager.HoverGridLayoutManager
import com.drake.brv.utils.setup
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import listeners.MultiTextWatcher
import util2.CommonUtils

class DraneNixDialogActivity : BaseActivity() {
    companion object {
        /**
         * One instance is shared by every dialog; onPause passes it the recordKey of a dialog that
         * is finishing, when that key is non-empty.
         */
        val recordStore = K_2<String>()
    }

    /**
     * -1 means unset, and a new note with both habitId and wishId at -1 closes the screen.
     * DraneNixLauncher sends -999 for an id it was not given, which is not -1 and so passes that
     * check.
     */
    var habitId = -1L
    var wishId = -1L
    var count = 0
    var recordKey: String? = null
    var recordUuid: String? = null
    var createTime = System.currentTimeMillis()

    /**
     * Null means no mood is chosen; the handler then writes moodId 1 when updating and 0 when
     * adding.
     */
    var mood: MoodData? = null
    var noteEntity: DraneNixEntity? = null

    override fun getView(): View? {
        return findViewById(R.id.main_note_dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mood_note_setting)
        attachView(findViewById(R.id.main_note_dialog), this)

        val moodMask = findViewById<View>(R.id.mood_mask)
        val newRecordUuid = intent.getStringExtra("RECORD_UUID")
        if (newRecordUuid != null) {
            val recentSavedUuid = AppUtils.getSharedPrefString(this, "Dranenix", "newest_record_uuid")
            // A null stored value never matches, so a first launch always goes on to the dialog.
            if (recentSavedUuid != null && newRecordUuid == recentSavedUuid) {
                f_2.x(moodMask)
                val intent = Intent(this, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                startActivity(intent)
                finish()
                // Returns before any view is wired, so nothing below runs for an already submitted
                // dialog.
                return
            } else {
                recordUuid = newRecordUuid
            }
        }

        val cancelTextView = findViewById<TextView>(R.id.text_cancel)
        val noteContentEditText = findViewById<EditText>(R.id.enter)
        noteContentEditText.addTextChangedListener(MultiTextWatcher(5, cancelTextView))

        // Any value other than -1 means edit mode. The same editId is later given to
        // DraneNixDialogHandler, where -1 selects insert and anything else selects update.
        val editId = intent.getIntExtra("NOTE_ID", -1)
        if (editId != -1) {
            val dao = HabitsDataBase.migration1To2().habitsWishDao()
            val query = c_2.a(1, "SELECT * FROM DraneNixEntity WHERE id = ?")
            query.bindLong(1, editId.toLong())
            val database = dao.database
            database.assertNotSuspendingTransaction()
            val cursor = CommonUtils.query(database, query, false)
            val draneNixEntity =
                try {
                    // Column positions are looked up by name once, before the cursor moves; a null
                    // column becomes a null field below.
                    val idIndex = b_2.n(cursor, "id")
                    val habitsIdIndex = b_2.n(cursor, "habits_id")
                    val wishIdIndex = b_2.n(cursor, "wish_id")
                    val countIndex = b_2.n(cursor, "count")
                    val contentIndex = b_2.n(cursor, "content")
                    val moodIdIndex = b_2.n(cursor, "moodId")
                    val createTimeIndex = b_2.n(cursor, "createTime")
                    // Only the first row is read; an id with no row gives null.
                    if (cursor.moveToFirst()) {
                        DraneNixEntity(
                            draneNixId = if (cursor.isNull(idIndex)) null else cursor.getInt(idIndex),
                            habitsId = if (cursor.isNull(habitsIdIndex)) null else cursor.getLong(habitsIdIndex),
                            wishId = if (cursor.isNull(wishIdIndex)) null else cursor.getLong(wishIdIndex),
                            count = if (cursor.isNull(countIndex)) null else cursor.getInt(countIndex),
                            content = if (cursor.isNull(contentIndex)) null else cursor.getString(contentIndex),
                            moodId = if (cursor.isNull(moodIdIndex)) null else cursor.getInt(moodIdIndex),
                            createTime = if (cursor.isNull(createTimeIndex)) null else cursor.getLong(createTimeIndex),
                        )
                    } else {
                        null
                    }
                } finally {
                    // Runs even if reading a column throws, so the cursor and query are always
                    // released.
                    cursor.close()
                    query.release()
                }
            noteEntity = draneNixEntity
            // A NOTE_ID with no stored row closes the screen without showing it.
            if (draneNixEntity == null) {
                Log.i("testa", "1 runFinish")
                finish()
                return
            }
            Log.i("testa", "1 editNote:$noteEntity")

            habitId = draneNixEntity.habitsId ?: -1L
            wishId = draneNixEntity.wishId ?: -1L
            // A stored null count becomes 1 and a null createTime becomes the current time,
            // matching the new-note defaults.
            count = draneNixEntity.count ?: 1
            createTime = draneNixEntity.createTime ?: System.currentTimeMillis()

            noteContentEditText.setText(draneNixEntity.content)

            // A note without moodId closes the screen. A moodId that findDraneNixById cannot
            // resolve leaves mood null and continues.
            draneNixEntity.moodId?.let {
                val foundMood = CommonUtils.findDraneNixById(it)
                if (foundMood != null) {
                    mood = foundMood
                } else {
                    Log.i("testa", "1 MoodDataLoadManager moodId is null")
                }
                // Makes the let block return non-null even when no mood was found, so the run
                // block below runs only for a null moodId.
                Unit
            } ?: run {
                Log.i("testa", "1 runFinish")
                finish()
                return
            }
        } else {
            habitId = intent.getLongExtra("HABIT_ID", -1L)
            wishId = intent.getLongExtra("WISH_ID", -1L)
            if (habitId == -1L && wishId == -1L) {
                finish()
                return
            }
            count = intent.getIntExtra("COUNT", 1)
            createTime = intent.getLongExtra("CREATE_TIME", System.currentTimeMillis())
            // DraneNixLauncher passes an empty key, which onPause skips.
            recordKey = intent.getStringExtra("RECORD_KEY")

            // Preselects the mood with id 1 if it exists, so a new note starts with that mood.
            CommonUtils.findDraneNixById(1)?.let { mood = it }
        }

        val moodList = CommonUtils.getMoodNotes()
        val moodRecyclerView = findViewById<RecyclerView>(R.id.mood_recycler_view)
        moodRecyclerView.layoutManager = HoverGridLayoutManager(moodRecyclerView.context, 5)
        moodRecyclerView.setup {
            addType<MoodData>(R.layout.item_mood)
            onBind {
                val data = getModel<MoodData>()
                findView<ImageView>(R.id.icon_mood).setImageResource(data.moodIcon)
                // The mark compares moodId rather than identity, so it follows the chosen mood
                // even when mood is a different object than the list item, as after loading a
                // stored note.
                findView<View>(R.id.mood_selected).visibility =
                    if (mood?.moodId == data.moodId) View.VISIBLE else View.GONE
                itemView.setOnClickListener {
                    mood = data
                    // Rebinds every item so the previous mark hides and the new one shows.
                    notifyDataSetChanged()
                }
            }
        }.models = moodList

        f_2.l(findViewById<View>(R.id.text_sort), CallbackDispatcher(10, this))
        // delete_sort is paired with the kind-0 handler, which saves the note from this activity's
        // fields and then finishes it.
        f_2.l(
            findViewById<View>(R.id.delete_sort),
            DraneNixDialogHandler(noteContentEditText, editId, this),
        )
    }

    override fun onPause() {
        super.onPause()
        // Only a finishing dialog reports its key; a pause for a configuration change or for going
        // to the background does not.
        if (isFinishing) {
            recordKey?.let {
                if (it.isNotEmpty()) {
                    recordStore.i(it)
                }
            }
        }
    }
}
