package com.peldelin.todolist.plan.wish.dranenix

import android.content.Context
import android.content.Intent
import click.ClickAction
import dialog.DialogStyle
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref.IntRef
import per.goweii.layer.dialog.DialogLayer
import util.NoteItemAction

/**
 * File: DraneNixActionHandler.kt
 * Description: Two-argument handler whose behaviour is picked by [kind]:
 * opening a mood note, showing the mood note action dialog, or collecting
 * coroutine context elements.
 */
class DraneNixActionHandler private constructor(
    val kind: Int,
    val target: Any?,
    val item: Any?
) : (Any?, Any?) -> Any? {

    /**
     * Builds the kind 1 handler, which shows the action dialog for this diary item.
     */
    constructor(activity: DraneNixListActivity, item: DraneNixDiaryItem) : this(1, activity, item)

    /**
     * Argument order differs from the primary constructor: item first, then kind, then target.
     */
    constructor(item: Any?, kind: Int, target: Any?) : this(kind, target, item)

    override fun invoke(receiver: Any?, value: Any?): Any? {
        when (kind) {
            0 -> {
                // Opens the selected note in DraneNixDialogActivity.
                val noteId = (item as DraneNixDiaryItem).diary.draneNixEntity.id
                // A note without an id is not opened, and the handler still returns Unit.
                if (noteId != null) {
                    val context: Context = target as DraneNixListActivity
                    val intent = Intent()
                    DraneNixDialogActivity()
                    intent.setClass(context, DraneNixDialogActivity::class.java)
                    intent.putExtra("NOTE_ID", noteId.toInt())
                    context.startActivity(intent)
                }
                return Unit
            }

            1 -> {
                // Shows a dialog whose first button runs the action for the item.
                val action = NoteItemAction(12, item as DraneNixDiaryItem)
                val activity = target as DraneNixListActivity
                val layer = DialogLayer(activity)
                layer.b0(2131558500)
                DialogStyle.applyTo(layer)
                layer.c0(17)
                G2.a_2.S(layer, 2131361988, ClickAction(2, action))
                G2.a_2.S(layer, 2131361959, null)
                layer.P()
                return Unit
            }

            else -> {
                // Any kind other than 0 or 1 stores the context element [value] in the array at the
                // IntRef's index and moves the index on. The receiver must then be Unit.
                (item as Array<CoroutineContext.Element?>)[(target as IntRef).element++] =
                    value as CoroutineContext.Element
                return receiver as Unit
            }
        }
    }
}
