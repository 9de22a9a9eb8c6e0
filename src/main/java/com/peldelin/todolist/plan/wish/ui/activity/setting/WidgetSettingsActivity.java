/*
 * Edits the home-screen widget options: a colour theme, a show mode and three on/off flags. On
 * first creation each value is read from the "AppWidgetConfig" shared preferences, except the
 * group flag, which comes from UiUtils.widgetShowGroup. After recreation the values come from the
 * saved Bundle instead, so choices in progress survive. The values live in the public fields,
 * which onSaveInstanceState writes back under the same keys that onCreate reads. The radio groups
 * and switches are wired to listener objects that receive this activity.
 */
package com.peldelin.todolist.plan.wish.ui.activity.setting;

import app.helpers.AppUtils;
import app.habits.dao.UiUtils;
import anim.AnimatedClickListener;
import support.SettingsRadioListener;
import app.ui.support.WrapperHolder;
import app.group.listeners.ObjectDelegate;
import app.habititem.DispatchHolder;
import app.base2.BaseActivity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.bumptech.glide.c_2;
import com.peldelin.todolist.plan.wish.R;
import com.lp.common.uimodule.switcher.SwitchButton;

public class WidgetSettingsActivity extends BaseActivity {

    /**
     * Stays -1 until onCreate stores the chosen mode; when read from preferences it is then 0 or
     * 1.
     */
    public int showMode = -1;
    /**
     * Stays -1 until onCreate stores the theme; when read from preferences it is then 0, 1 or 2.
     */
    public int colorTheme = -1;
    public boolean showFinishPlan = true;
    public boolean showHabitIcon = true;
    public boolean showGroup = true;


    @Override
    public View getView() {
        return findViewById(R.id.main_content);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_settings);

        View rootView = findViewById(R.id.main_content);
        c_2.F(this,rootView,this , false);

        // The boolean preferences default to true when absent; a Bundle restore uses the keys
        // written in onSaveInstanceState.
        showFinishPlan = savedInstanceState == null ? AppUtils.getSharedPrefBoolean(this, "AppWidgetConfig", "show_finishplan", true) : savedInstanceState.getBoolean("show_finish_plan");
        showHabitIcon = savedInstanceState == null ? AppUtils.getSharedPrefBoolean(this, "AppWidgetConfig", "show_habit_icon", true) : savedInstanceState.getBoolean("show_habit_icon");
        showGroup = savedInstanceState == null ? UiUtils.widgetShowGroup : savedInstanceState.getBoolean("show_group");

        RadioGroup colorThemeGroup = findViewById(R.id.color_theme_group);
        int currentColorTheme;
        if (savedInstanceState == null) {
            currentColorTheme = AppUtils.getSharedPrefInt(this, "AppWidgetConfig", "colortheme");
            // Any stored value other than 1 or 2 falls back to 0; for example, 5 becomes 0 and
            // checks deep_blue_mode.
            if (currentColorTheme != 1 && currentColorTheme != 2) {
                currentColorTheme = 0;
            }

        } else {
            // Restored values are not range-checked; a value outside 0 to 2 leaves every button in
            // the switch below unchecked.
            currentColorTheme = savedInstanceState.getInt("color_theme");
        }

        this.colorTheme = currentColorTheme;
        switch (currentColorTheme) {
            case 0:
                colorThemeGroup.check(R.id.deep_blue_mode);
                break;
            case 1:
                colorThemeGroup.check(R.id.dark_mode);
                break;
            case 2:
                colorThemeGroup.check(R.id.white_mode);
                break;
        }
        AppCompatRadioButton colorThemeButton = findViewById(R.id.deep_blue_mode);
        AppCompatRadioButton colorThemeButton2 = findViewById(R.id.dark_mode);
        AppCompatRadioButton colorThemeButton3 = findViewById(R.id.white_mode);
        // Tint states are matched in order: the first entry (not checked) applies to unchecked
        // buttons and the second to checked ones.
        ColorStateList switchButtonColor = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                },
                new int[]{-3815218, -8477230});

        colorThemeButton.setSupportButtonTintList(switchButtonColor);
        colorThemeButton2.setSupportButtonTintList(switchButtonColor);
        colorThemeButton3.setSupportButtonTintList(switchButtonColor);

        //显示模式
        RadioGroup showGroup = findViewById(R.id.show_mode_group);
        int currentShowMode;
        if (savedInstanceState == null) {
            currentShowMode = AppUtils.getSharedPrefInt(this, "AppWidgetConfig", "showmode");
            // Any value other than 0 or 1 falls back to 0.
            if (currentShowMode!=0&&currentShowMode!=1) {
                currentShowMode = 0;
            }
        } else {
            currentShowMode = savedInstanceState.getInt("show_mode");
        }
        this.showMode = currentShowMode;
        switch (currentShowMode) {
            case 0:
                showGroup.check(R.id.show_mode_0);
                break;
            case 1:
                showGroup.check(R.id.show_mode_1);
                break;
        }
        AppCompatRadioButton showButton = findViewById(R.id.show_mode_0);
        AppCompatRadioButton showButton2 = findViewById(R.id.show_mode_1);
        ColorStateList showButtonColor = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                },
                new int[]{-3815218, -8477230});

        showButton.setSupportButtonTintList(showButtonColor);
        showButton2.setSupportButtonTintList(showButtonColor);

        //颜色主题
        colorThemeGroup.setOnCheckedChangeListener(new SettingsRadioListener(this, colorThemeGroup,0));

        //显示模式
        showGroup.setOnCheckedChangeListener(new SettingsRadioListener(this, showGroup,1));

        //是否显示计划完成情况
        SwitchButton showFinishPlanSwitch = findViewById(R.id.set_show_finishplan);
        showFinishPlanSwitch.setChecked(showFinishPlan);
        // Each switch is seeded from its field, and each listener object receives this activity.
        showFinishPlanSwitch.setOnCheckedChangeListener(new DispatchHolder(5,this));

        //是否显示分组信息
        SwitchButton groupSwitch = findViewById(R.id.set_show_group_info);
        groupSwitch.setChecked(this.showGroup);
        groupSwitch.setOnCheckedChangeListener(new ObjectDelegate(6, this));

        //是否显示图标Icon
        SwitchButton showHabitIconSwitch = findViewById(R.id.set_show_habit_icon);
        showHabitIconSwitch.setChecked(showHabitIcon);
        showHabitIconSwitch.setOnCheckedChangeListener(new WrapperHolder(0,this));

        //返回
        findViewById(R.id.tv_back).setOnClickListener(new AnimatedClickListener(5,this));
    }

    /**
     * Writes all five fields under the keys that onCreate reads on recreation, then calls the
     * superclass.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("show_mode", showMode);
        outState.putInt("color_theme",colorTheme);
        outState.putBoolean("show_finish_plan", showFinishPlan);
        outState.putBoolean("show_habit_icon", showHabitIcon);
        outState.putBoolean("show_group", showGroup);
        super.onSaveInstanceState(outState);

    }

}
