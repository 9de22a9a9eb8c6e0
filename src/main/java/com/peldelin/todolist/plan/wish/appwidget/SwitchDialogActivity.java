/*
 * Dialog activity for picking how the widget shows wishes. It reads the value that f1_2.I returns
 * for the "AppWidgetConfig" and "showmode" keys and checks the matching radio button. It then
 * tints both buttons grey when unchecked and blue when checked, and hands later selection changes
 * to a RadioCheckListener.
 */
package com.peldelin.todolist.plan.wish.appwidget;

import listeners.RadioCheckListener;

import android.appwidget.AppWidgetManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.gms.internal.measurement.f1_2;
import com.peldelin.todolist.plan.wish.R;

import androidx.appcompat.app.AppCompatActivity;

public class SwitchDialogActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_widget_showmode);
        getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_show_mode);
        int showmode = f1_2.I(this, "AppWidgetConfig", "showmode");
        // -1 means no saved value, and that falls back to mode 0, the all-wishes button.
        if (showmode == -1) {
            showmode = 0;
        }
        switch (showmode) {
            case 0:
                radioGroup.check(R.id.rb_all_wishes);
                break;
            case 1:
                radioGroup.check(R.id.rb_only_done);
                break;
            // Any other stored value leaves no button checked.
            default:
                break;
        }
        // A negated state attribute matches views where that state is false, and ColorStateList
        // uses the first matching row, so unchecked maps to the first color and checked to the
        // second.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},  //未选中
                new int[]{android.R.attr.state_checked},   //选中
        };
        int[] colors = new int[]{
                Color.rgb(197, 200, 206), //未选中的控件颜色
                Color.rgb(126, 165, 210), //选中的控件颜色
        };
        ColorStateList myColorStateList = new ColorStateList(states, colors);

        AppCompatRadioButton rb_only_done = ((AppCompatRadioButton) findViewById(R.id.rb_all_wishes));
        AppCompatRadioButton rb_all_wishes = ((AppCompatRadioButton) findViewById(R.id.rb_only_done));

        rb_only_done.setSupportButtonTintList(myColorStateList);
        rb_all_wishes.setSupportButtonTintList(myColorStateList);
        // The listener gets this activity and the fixed argument 1, and from then on it handles
        // checks made by the user.
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this,1));
    }
}
