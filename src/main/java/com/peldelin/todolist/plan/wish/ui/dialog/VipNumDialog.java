/*
 * Shows a VIP count notice with one OK button, handled by DialogClickListener with code 8. onStart
 * sizes and places the window with the same arithmetic as DiscountDialog: a square of 0.6 of the
 * screen width, offset from the top.
 */
package com.peldelin.todolist.plan.wish.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import anim.DialogClickListener;

import com.peldelin.todolist.plan.wish.R;

public class VipNumDialog extends DialogFragment {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // getDialog is called without a null check, so this view must only be built while the
        // fragment is shown as a dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_vip_num, container);
        view.findViewById(R.id.dialog_ok_btn).setOnClickListener(new DialogClickListener(8, this));

        return view;
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null)
        {
            Window window = dialog.getWindow();
            /**设置宽高*/
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            //获取屏幕的尺寸
            int displayH = getContext().getResources().getDisplayMetrics().heightPixels;
            int displayW = getContext().getResources().getDisplayMetrics().widthPixels;
            float dialogH = displayW * 0.8f;
            // Half the leftover height, found by taking 0.8 of the width as the dialog height; it
            // is then scaled by 0.95.
            float freeSpaceH = (displayH - dialogH) * 0.5f;
            lp.gravity = Gravity.TOP;
            // Example: a 720 x 1600 screen gives dialogH 576, freeSpaceH 512, y 486, and a 432 x
            // 432 window.
            lp.y = (int) (freeSpaceH * 0.95f);
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.6f);
            // Width and height both come from the screen width, so the window is always square.
            lp.height = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.6f);
            if(window != null)
            {
                window.setLayout(lp.width, lp.height);
            }
        }
    }
}
