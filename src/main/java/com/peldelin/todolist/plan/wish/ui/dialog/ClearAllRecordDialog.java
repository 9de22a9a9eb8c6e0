/*
 * Shows a confirm dialog for deleting every check-in record and keeps it in step with a view model
 * that tracks the delete. onCreate gets the view model and restores pageNum; onCreateView chooses
 * the message and wires both buttons to ClearAllRecordClickListener; onViewCreated registers
 * ChartObserver on deleteState. Each onStart sizes the window by pageNum. pageNum survives
 * recreation through the saved state bundle under the key "pageNum".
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.chart.ChartObserver;

import app.dialog2.ClearAllRecordClickListener;

import com.google.common.reflect.M_2;
import com.peldelin.todolist.plan.wish.R;

/**
 * 删除所有打卡记录 dialog 对话框
 */
public class ClearAllRecordDialog extends DialogFragment {

    public TextView titleView;
    /**
     * pageNum = 1 时显示另一种提示文案，对话框宽度为屏幕的 0.75
     */
    public int pageNum = 0;
    public ClearAllRecordViewModel viewModel;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // viewModel must be set here, because onCreate reads it next and onViewCreated reads
        // deleteState later.
        viewModel = (ClearAllRecordViewModel) new M_2(this).r(ClearAllRecordViewModel.class);

        if(savedInstanceState != null)
        {
            // A missing key gives 0, the default page.
            pageNum = savedInstanceState.getInt("pageNum", 0);
        }

        //更新可取消状态
        boolean deleted = !viewModel.isDeleting(); setCancelable(deleted);
        // While a delete is running the dialog cannot be cancelled; the flag goes both on the
        // fragment and, when one already exists, on the Dialog itself.
        Dialog dialog = getDialog();
        if(dialog != null)
        {
            dialog.setCancelable(deleted);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // requireDialog throws if the fragment has no dialog. Outside touches never dismiss it,
        // and the transparent window background leaves only the layout's own shape visible.
        requireDialog().setCanceledOnTouchOutside(false);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_clear_all_record, container);

        ImageView closeView = view.findViewById(R.id.dialog_logo);
        titleView = view.findViewById(R.id.dialog_content);

        // Only pageNum 1 swaps the text; any other value keeps the layout's default message.
        if(pageNum == 1)
        {
            titleView.setText(R.string.delete_all_record_dialog_content_type_log);
        }


        // The left button passes code 0 and the right button code 1 to the same listener type.
        view.findViewById(R.id.dialog_left_btn).setOnClickListener(new ClearAllRecordClickListener(this, 0));

        view.findViewById(R.id.dialog_right_btn).setOnClickListener(new ClearAllRecordClickListener(this, 1));

        return view;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState)
    {
        // Stored so onCreate can restore the page after recreation.
        outState.putInt("pageNum", pageNum);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        applyDialogLayout();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The observer is registered with the view's lifecycle owner rather than the fragment's.
        viewModel.deleteState.e(getViewLifecycleOwner(), new ChartObserver(this));
    }

    public final void applyDialogLayout()
    {
        Dialog dialog = getDialog();
        if(dialog == null)
        {
            return;
        }

        // Example: on a 1080-pixel-wide screen, pageNum 1 gives a width of 810 px, and any other
        // value gives 864 px.
        float widthScale = pageNum == 1 ? 0.75f : 0.8f;
        Window window = dialog.getWindow();
        /**设置宽高*/
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale);
        // Only the width is computed; lp.height is passed on unchanged from the window's current
        // attributes.
        if(window != null)
        {
            window.setLayout(lp.width, lp.height);
        }
    }
}
