/*
 * Shows a non-cancelable, square completion dialog for a TaskEntity passed in the arguments under
 * TASK_ENTITY. onCreateView configures the dialog window, inflates the layout and wires the back
 * button to TaskCompleteClickListener, and onStart then sizes and places the window using the
 * shared ScreenMetrics. Arguments must be set before the dialog is shown, because requireArguments
 * throws when they are missing.
 */
package com.peldelin.todolist.plan.wish.timetask.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.DialogFragment;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.config.AppConfig;
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity;

import app.habits.dao.UiUtils;
import app.util3.AppHolder;

import java.util.LinkedHashMap;

import checks.NullChecks;

import listener.TaskCompleteClickListener;

import skin.support.content.res.SkinCompatResources;

public final class TaskCompleteDialog extends DialogFragment {
    /**
     * A single stateless instance is shared by every dialog; it only reads the width from the
     * display metrics of the context it is given.
     */
    public static final ScreenMetrics screenMetrics = new ScreenMetrics();
    public AppCompatRatingBar ratingBar;
    public LinkedHashMap viewCache = new LinkedHashMap();

    public static final class ScreenMetrics {
        public final int getScreenWidth(Context context) {
            NullChecks.checkNotNull(context);
            return context.getResources().getDisplayMetrics().widthPixels;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkNotNullParameter(layoutInflater, "inflater");
        Bundle requireArguments = requireArguments();
        final TaskEntity taskEntity = (TaskEntity) requireArguments.getSerializable("TASK_ENTITY");
        Dialog dialog = getDialog();
        // Outside touches and cancel are both disabled and BackKeyListener swallows key code 4, so
        // closing is left to the button wired below.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setCancelable(false);
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            Window window = dialog3.getWindow();
            if (window != null) {
                // Color 0 is fully transparent, so the layout's own background shows instead of
                // the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            dialog4.setOnKeyListener(new BackKeyListener());
        }
        View inflate = layoutInflater.inflate(R.layout.dialog_taskcomplete, viewGroup);
        // The color is read through the skin resources, so it follows the mainPrimary value of the
        // active skin.
        inflate.findViewById(R.id.dialog_taskcomplete_main).setBackgroundColor(
                SkinCompatResources.getColor(getActivity(), R.color.mainPrimary));
        this.ratingBar = (AppCompatRatingBar) inflate.findViewById(R.id.dialog_taskcomplete_ratingbar);
        inflate.findViewById(R.id.dialog_taskcomplete_back)
                .setOnClickListener(new TaskCompleteClickListener(this, taskEntity, 0));
        if (UiUtils.showDivider && UiUtils.timeTaskCompleteSound) {
            AppHolder.onCheckInClicked();
        }
        return inflate;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            Dialog dialog2 = getDialog();
            NullChecks.checkNotNull(dialog2);
            Window window2 = dialog2.getWindow();
            NullChecks.checkNotNull(window2);
            WindowManager.LayoutParams attributes = window2.getAttributes();
            // Gravity 48 is Gravity.TOP, so y is an offset from the top edge. The window is a
            // square with side 0.8 times the screen width, and y is 95% of the offset that would
            // centre it vertically. Example: on a 1080 by 2340 pixel screen the side is 864 and y
            // is (2340 - 864) * 0.5 * 0.95 = 701.1, truncated to 701.
            attributes.gravity = 48;
            ScreenMetrics screenMetrics2 = screenMetrics;
            Context context = getContext();
            NullChecks.checkNotNull(context);
            attributes.y = (int) (((((float) context.getResources().getDisplayMetrics().heightPixels)
                    - (((float) screenMetrics2.getScreenWidth(getContext())) * 0.8f)) * 0.5f) * 0.95f);
            attributes.width = (int) (((float) screenMetrics2.getScreenWidth(getContext())) * 0.8f);
            attributes.height = (int) (((float) screenMetrics2.getScreenWidth(getContext())) * 0.8f);
            if (window != null) {
                // setLayout applies the computed square size to the window itself, alongside the
                // attributes changed above.
                window.setLayout(attributes.width, attributes.height);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // viewCache is emptied once the view is destroyed, so entries tied to the old layout are
        // not kept.
        this.viewCache.clear();
    }
}
