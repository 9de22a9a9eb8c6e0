/*
 * Turns one invoke(Any?) entry point into two unrelated actions, picked by kind. input, number and
 * extra hold different types for each kind and are cast back in invoke, so a call with the wrong
 * argument type throws ClassCastException. For kind 0 the argument is the clicked view and number
 * is the note id: -1 inserts a new DraneNixEntity built from the activity's fields, and any other
 * value updates noteEntity in a transaction. The activity's recordUuid is then stored and the
 * activity always finishes.
 */
package com.peldelin.todolist.plan.wish.dranenix

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.adapter.LayerViewUtils
import app.dratevik.event.DraneNixEntity
import app.helpers.AppUtils
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import per.goweii.layer.dialog.DialogLayer

/**
 * Callback with two behaviours chosen by the constructor. kind 0 saves the note from
 * DraneNixDialogActivity. kind 1 fills a DialogLayer's edit text hint, title and positive button
 * colour.
 */
class DraneNixDialogHandler : Function1<Any?, Unit> {
    val kind: Int
    /**
     * Note id for kind 0, where -1 means a new note; text colour of the positive button for kind
     * 1.
     */
    val number: Int
    val input: Any?
    val extra: Any?

    constructor(number: Int, input: String?, extra: String?) {
        // For kind 1, a null input leaves the hint untouched.
        this.kind = 1
        this.input = input
        this.extra = extra
        this.number = number
    }

    constructor(input: EditText, number: Int, extra: DraneNixDialogActivity) {
        this.kind = 0
        this.input = input
        this.number = number
        this.extra = extra
    }

    override fun invoke(p: Any?) {
        val n = number
        val o = extra
        val u = input
        // Any kind other than 0 takes the dialog branch.
        when (kind) {
            0 -> {
                val v = p as View
                val editContent = u as EditText
                val a = o as DraneNixDialogActivity
                val noteContent = editContent.text?.toString() ?: ""

                if (n != -1) { // updateNote
                    a.noteEntity?.content = noteContent
                    // Without a chosen mood the update writes moodId 1, while an insert writes 0.
                    a.noteEntity?.moodId = a.mood?.moodId ?: 1
                    a.noteEntity?.let {
                        val dao = HabitsDataBase.migration1To2().habitsWishDao()
                        val database = dao.database
                        database.assertNotSuspendingTransaction()
                        // The change commits only if handle returns; an exception skips
                        // setTransactionSuccessful, so endTransaction rolls it back.
                        database.beginTransaction()
                        try {
                            dao.draneNixUpdateAdapter.handle(it)
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    }
                } else { // addNote
                    // Nothing is inserted when no mood is chosen and the text is empty, yet the
                    // uuid is still stored and the activity still finishes.
                    if (a.mood != null || noteContent.isNotEmpty()) {
                        HabitsDataBase.migration1To2().habitsWishDao().saveRecord(
                            DraneNixEntity(
                                draneNixId = null,
                                habitsId = a.habitId,
                                wishId = a.wishId,
                                count = a.count,
                                content = noteContent,
                                moodId = a.mood?.moodId ?: 0,
                                createTime = a.createTime,
                            ),
                        )
                    }
                }

                // RECORD_UUID不为空时，记录最近一次成功保存的心情笔记
                a.recordUuid?.let {
                    if (it.isNotEmpty()) {
                        AppUtils.setSharedPrefString(
                            a,
                            "Dranenix",
                            "newest_record_uuid",
                            it,
                        )
                    }
                }
                a.finish()
            }
            else -> {
                val dialog = p as DialogLayer
                val text = u as String?
                if (text != null) {
                    (LayerViewUtils.requireView(dialog, "null cannot be cast to non-null type android.view.ViewGroup") as ViewGroup)
                        .findViewById<EditText>(R.id.dialog_edit_text)
                        .hint = text
                }
                (LayerViewUtils.requireView(dialog, "null cannot be cast to non-null type android.view.ViewGroup") as ViewGroup)
                    .findViewById<EditText>(R.id.dialog_edit_text)
                    .apply {
                        // Places the cursor after any existing text before focusing.
                        setSelection(length(), length())
                        requestFocus()
                    }
                (dialog.S_3().f() as ViewGroup).findViewById<TextView>(R.id.dialog_title_textview).text = o as String?
                (dialog.S_3().f() as ViewGroup).findViewById<TextView>(R.id.positiveButton).setTextColor(n)
            }
        }
    }
}
