/*
 * Base for dialog fragments whose view comes from the subclass's getBinding(). onCreateView is
 * final, so every subclass gets a transparent window and a dialog that back press and outside
 * touches cannot dismiss.
 */
package com.lp.common.core.base.fragment

import O0.a_2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import app.adapter.DispatchHolder

abstract class BaseDialogFragment<T : a_2> : DialogFragment() {
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialog = dialog
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 点击空白区域能否取消
        dialog?.setCancelable(false)
        // 点击空白区域不取消
        dialog?.setCanceledOnTouchOutside(false)
        // The binding must be a DispatchHolder whose root is a ConstraintLayout, or these casts
        // throw ClassCastException.
        return (getBinding() as DispatchHolder).root as ConstraintLayout
    }

    abstract fun getBinding(): a_2
}
