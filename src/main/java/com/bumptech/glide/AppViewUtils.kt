package com.bumptech.glide

import android.app.Activity
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBindings
import app.dialog.DialogHelper
import common.ConfirmCallback

/** View and dialog helpers that the code calls under this name. */
object AppViewUtils {
    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = setVisibleOrGone(view, visible)

    @JvmStatic
    fun findChildViewById(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun setTint(view: ImageView, color: Int) = ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))

    /**
     * Asks whether to delete a group that holds [count] items ([messageRes] is the question, filled
     * with the count); the callback hears the answer.
     */
    @JvmStatic
    fun showGroupDeleteDialog(activity: Activity, callback: ConfirmCallback, count: Int, messageRes: Int) {
        DialogHelper.showDialogWithDefaults(
            activity,
            activity.getString(messageRes, count),
            activity.getString(2132017491),
            null,
            dialogType = { callback.cancel() },
            action = { callback.confirm() },
        )
    }
}
