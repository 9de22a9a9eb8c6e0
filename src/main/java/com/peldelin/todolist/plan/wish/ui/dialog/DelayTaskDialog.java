/*
 * Shows a modal list of delayed task items and hands them back once the user confirms. Touching
 * outside does nothing and the back key is consumed, so the sure button is how the user closes it.
 * With a callback set, the button passes the dialog and its list to that callback, which then owns
 * dismissal. Without one, the dialog dismisses itself. The static recordDelayFines sums a fine
 * over the checked items and stores one record when the total is positive.
 */
package com.peldelin.todolist.plan.wish.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.entity.DelayFinesRecordEntity;

import adapter.DelayTaskAdapter;

import app.reward.SpacingItemDecoration;

import model.DelayTaskItem;

import util.TimeUtils;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * 延期等待
 */
public class DelayTaskDialog extends DialogFragment {

    /**
     * Shared with the adapter and passed back unchanged to the callback, so onStart sizes the
     * window from the same list that is shown.
     */
    public List<DelayTaskItem> tasks;
    public ResultCallback callback;
    /**
     * Set on the first confirm click and never reset, so later clicks do nothing and the callback
     * runs at most once per instance.
     */
    public Boolean confirmed = Boolean.FALSE;
    public RecyclerView recyclerView;

    public DelayTaskDialog(List<DelayTaskItem> tasks, ResultCallback callback) {
        this.tasks = tasks;
        this.callback = callback;
    }

    /**
     * Leaves tasks and callback null; the sure button then falls back to dismissing the dialog
     * itself.
     */
    public DelayTaskDialog() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //点击外部不可以取消
        getDialog().setCanceledOnTouchOutside(false);
        //背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_delay_task_layout, container);
        view.findViewById(R.id.dialog_layout).setBackgroundColor(SkinCompatResources.getColor(getActivity(), R.color.bj));

        recyclerView = view.findViewById(R.id.recyclerview);

        SpacingItemDecoration spaceItemDecoration = new SpacingItemDecoration(0, androidx.navigation.fragment.b_2.n(HabitsApplication.context, 10), androidx.navigation.fragment.b_2.n(HabitsApplication.context, 10), false);
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        DelayTaskAdapter adapter = new DelayTaskAdapter(getContext(), tasks);
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // only the first click is handled
                if (confirmed) {
                    return;
                }

                confirmed = true;
                Log.i("lpdelaytime", "btn_sure 3 dismiss");
                // The callback receives the dialog so it can dismiss it; a restored dialog, which
                // has no callback, dismisses itself.
                if (callback == null) {
                    dismiss();
                    return;
                }
                callback.onConfirm(DelayTaskDialog.this, tasks);
            }
        });

        // BackKeyListener returns true for key code 4, so the back press is swallowed instead of
        // cancelling the dialog.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new BackKeyListener());
        }
        return view;
    }

    /**
     * Only items with checked set add to the total; a null list writes nothing. A reduce_coin_per
     * string that Float.parseFloat cannot read throws NumberFormatException before anything is
     * stored.
     */
    public static void recordDelayFines(List<DelayTaskItem> tasks) {
        Log.i("lpdelaytime", "btn_sure  TimeUtils.getNowString():" + TimeUtils.getNowString());
        if (tasks != null) {
            float total_coin = 0;
            for (int i = 0; i < tasks.size(); i++) {
                DelayTaskItem item = tasks.get(i);
                if (item.checked) {
                    float finishMultiple = item.finishMultiple;
                    float reduceCoin = Float.parseFloat(item.habit.getReduce_coin_per());
                    total_coin = androidx.navigation.fragment.b_2.e(total_coin, androidx.navigation.fragment.b_2.R(reduceCoin, finishMultiple));
                }
            }

            // A zero total, for example when nothing is checked, inserts no record.
            if (total_coin > 0) {
                DelayFinesRecordEntity recordBean = new DelayFinesRecordEntity();
                // The float is stored as its string form, so a total of 12.5 is saved as "12.5".
                recordBean.setReal_coin(total_coin + "");
                recordBean.setRecord_time(TimeUtils.getNowString());
                HabitsDataBase.getInstance().habitsDao().insertDelayFinesRecord(recordBean);
            }
            Log.i("lpdelaytime", "btn_sure 2 TimeUtils.getNowString():" + TimeUtils.getNowString());
            Log.i("lpdelaytime", "btn_sure 2 1 TimeUtils.getNowString():" + TimeUtils.getNowString());

        }


    }

    // 居中显示，宽度为屏幕的80%，高度随条目数变化，最多为屏幕高度的80%
    @Override
    public final void onStart() {
        super.onStart();
        // Any exception while sizing is swallowed, so the window keeps its default size.
        try {
            if (getDialog() != null) {
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.gravity = Gravity.CENTER;
                params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
                int item_layout_height = androidx.navigation.fragment.b_2.n(HabitsApplication.context, 60);
                int padding = androidx.navigation.fragment.b_2.n(HabitsApplication.context, 20);
                int max_height = (int) (androidx.navigation.fragment.b_2.V(HabitsApplication.context) * 0.8);

                // The height is one row per task, plus padding on both sides, plus one more row
                // height. With row height h and padding p, three tasks need 4h + 2p. The window
                // uses that value unless it exceeds max_height.
                if (tasks.size() * item_layout_height + padding * 2 + item_layout_height > max_height) {
                    params.height = max_height;
                } else {
                    params.height = tasks.size() * item_layout_height + padding * 2 + item_layout_height;

                }
                if (window != null) {
                    window.setLayout(params.width, params.height);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The handler does not dismiss when a callback is set, so the implementer must call dismiss on
     * the given dialog to close it.
     */
    public interface ResultCallback {
        void onConfirm(DelayTaskDialog delayTaskDialog, List<DelayTaskItem> tasks);
    }

}
