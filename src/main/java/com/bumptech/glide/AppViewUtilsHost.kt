package com.bumptech.glide

import android.app.Activity
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBindings
import app.holders.ListenerHolder
import app.util.CancellableTask
import app.util.Task
import com.peldelin.todolist.plan.wish.ui.activity.group.GroupManagerActivity
import common.ConfirmCallback

/** The view and dialog helpers of [f_2] under the names some callers use. */
object AppViewUtils {
    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = setVisibleOrGone(view, visible)

    /** Looks for [id] among the children of [root] (and their descendants), not [root] itself. */
    @JvmStatic
    fun findChildViewById(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun setTint(view: ImageView, color: Int) = ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))

    /** The note input dialog, filled with [note]; the listener hears the entered text or the cancel. */
    @JvmStatic
    fun showDraneNixDialog(activity: Activity, note: String, listener: ListenerHolder) =
        f_2.H(activity, note, object : CancellableTask {
            override fun onMessage(data: String) = listener.onConfirm(data)
            override fun cancel() = listener.cancel()
        })

    /** Asks whether to delete a group holding [count] items ([descId] is the question); the callback hears the answer. */
    @JvmStatic
    fun showGroupDeleteDialog(activity: GroupManagerActivity, callback: ConfirmCallback, count: Int, descId: Int) =
        f_2.G(activity, object : Task {
            override fun execute() = callback.confirm()
            override fun cancel() = callback.cancel()
        }, count, descId)
}
