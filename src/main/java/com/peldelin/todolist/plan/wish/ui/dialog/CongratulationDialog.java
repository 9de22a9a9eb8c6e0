/*
 * Shows a congratulation dialog fragment whose title bar takes the active skin's primary color.
 * Tapping outside does not close it, but its finish button dismisses it. onCreateView builds and
 * wires the content. onStart then runs once the dialog window exists and sizes it as a square 60%
 * of the screen width, offset from the top toward the middle.
 */
package com.peldelin.todolist.plan.wish.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.peldelin.todolist.plan.wish.R;

import skin.support.content.res.SkinCompatResources;

public class CongratulationDialog extends DialogFragment {

    public CongratulationDialog() {

    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * @param inflater  加载布局
     * @param container view的父容器
     * @param b         用来接收 （主要用于重新创建这个对话框）
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        getDialog().setCanceledOnTouchOutside(false);//点击外侧不消失对话框
        // A color of 0 is fully transparent, so only the inflated layout's own background shows.
        getDialog().getWindow()
                .setBackgroundDrawable(new ColorDrawable(0));

        View v = inflater.inflate(R.layout.congratulation_dialog_layout, container);
        v.findViewById(R.id.finish_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

        v.findViewById(R.id.title_bar)
                .setBackgroundColor(SkinCompatResources.getColor(getActivity(), R.color.colorPrimary));

        return v;
    }

    /**
     * 调整宽高
     **/
    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, so sizing is skipped then.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams wl = getDialog().getWindow().getAttributes();
            wl.gravity = Gravity.TOP;
            // For a 1080×1920 screen: (1920 − 1080×0.8) × 0.5 × 0.95 = 1056 × 0.475 = 501.6,
            // giving 501 px from the top.
            wl.y = (int) ((getContext().getResources().getDisplayMetrics().heightPixels - (getScreenWidth(getContext()) * 0.8f)) * 0.5f * 0.95f);
            // On a 1080-px-wide screen both width and height become 648 px.
            wl.width = (int) (getScreenWidth(getContext()) * 0.6f);
            wl.height = (int) (getScreenWidth(getContext()) * 0.6f);
            if (window != null) {
                window.setLayout(wl.width, wl.height);
            }
        }
    }
}
