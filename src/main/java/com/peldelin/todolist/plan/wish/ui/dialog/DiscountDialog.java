/*
 * Shows a discount notice with an OK and a close button, both handled by ObservableCallback2 with
 * codes 0 and 1. The message field should be set before the view is built, since onCreateView
 * reads it once. onStart sizes the window as a square of 0.6 of the screen width and places it by
 * a top offset.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import dialog2.ObservableCallback2;

import com.peldelin.todolist.plan.wish.R;

public class DiscountDialog extends DialogFragment {

    /**
     * Starts empty, so the layout's own text shows unless a caller fills it in.
     */
    public String message = "";

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        requireDialog().setCanceledOnTouchOutside(false);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_discount, container);
        view.findViewById(R.id.dialog_ok_btn).setOnClickListener(new ObservableCallback2(this, 0));
        view.findViewById(R.id.dialog_close_btn).setOnClickListener(new ObservableCallback2(this, 1));

        TextView textView = view.findViewById(R.id.dialog_discount_text);
        // A null or empty message keeps the layout's default text.
        if(message != null && message.length() > 0)
        {
            textView.setText(message);
        }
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
            // The offset uses 0.8 of the screen width as the dialog height, while the window
            // itself is set to 0.6 of the width.
            float dialogH = displayW * 0.8f;
            float freeSpaceH = (displayH - dialogH) * 0.5f;
            // With TOP gravity, lp.y is the distance down from the top edge.
            lp.gravity = Gravity.TOP;
            // Example: a 1080 x 2340 screen gives dialogH 864, freeSpaceH 738, y 701, and a 648 x
            // 648 window.
            lp.y = (int) (freeSpaceH * 0.95f);
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.6f);
            lp.height = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.6f);
            if(window != null)
            {
                window.setLayout(lp.width, lp.height);
            }
        }
    }
}
