/*
 * Builds the app settings screen. onCreate inflates the layout, gives each row and switch a
 * listener object tagged with an int code, and seeds every switch from a static flag in UiUtils or
 * from the "status" shared preferences. Every row click goes through SettingsClickListener, with a
 * different code for each row (0 for back, 1 to 9 for the rest). The pomodoro row, its divider and
 * the dark-mode label text all follow UiUtils.defaultEnabled, and onResume applies them again so
 * they match that flag whenever the screen comes back to the foreground.
 */
package com.peldelin.todolist.plan.wish.ui.activity.setting;

import app.habits.background.ThrottledCallback;
import app.helpers.AppUtils;
import app.habits.dao.UiUtils;
import app.click.ActionHandler;
import app.click.ClickRouter;
import app.dialog.habit.MultiClickListener;
import app.dialog.habit.RadioCheckedListener;
import app.ui.support.SettingsClickListener;
import app.base2.BaseActivity;
import common.FontSizeOptions;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.u_2;

import com.bumptech.glide.c_2;
import com.peldelin.todolist.plan.wish.R;
import com.lp.common.uimodule.switcher.SwitchButton;

public class SettingsActivity extends BaseActivity {

    /**
     * Code given to the back button's SettingsClickListener; the other rows use codes 1 to 9.
     */
    public static final int DEFAULT_VALUE = 0;
    public View changeDefaultRL;

    public TextView firstDayText;
    public RadioGroup darkModeGroup;
    public TextView darkModeText;

    public TextView languageText;
    public View pomodoroRL;

    @Override
    public View getView() {
        return findViewById(R.id.main_content);
    }

    /**
     * Shows both the pomodoro row and the rl_divider view when UiUtils.defaultEnabled is true, and
     * hides both with GONE (no space kept) otherwise. Does nothing while pomodoroRL has not been
     * looked up yet.
     */
    public final void setPomodoroVisibility() {
        if (pomodoroRL != null) {
            pomodoroRL.setVisibility(UiUtils.defaultEnabled ? View.VISIBLE : View.GONE);
            findViewById(R.id.rl_divider).setVisibility(UiUtils.defaultEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        View rootView = findViewById(R.id.main_content);
        c_2.F(this,rootView,this , false);

        //返回
        findViewById(R.id.back).setOnClickListener(new SettingsClickListener(this,DEFAULT_VALUE));

        //默认选项改变
        changeDefaultRL=findViewById(R.id.rl_change_default);
        // The callback is registered with this activity as its lifecycle owner, so the dispatcher
        // drops it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this,
                new u_2(3,this)
        );
        //黑暗模式
        SwitchButton darkButton=findViewById(R.id.btn_darkmode);
        darkButton.setChecked(UiUtils.darkModeDefault);
        darkButton.setOnCheckedChangeListener(new ThrottledCallback(15, this));
        this.darkModeGroup = findViewById(R.id.rl_set_darkmode);
        // The stored dark_type picks the radio button: 1 checks day mode, and any other value
        // checks night mode.
        int currentDarkType = AppUtils.getSharedPrefInt(this, "status", "dark_type");
        this.darkModeGroup.setOnCheckedChangeListener(new RadioCheckedListener(this, 3));
        if (currentDarkType != 1) {
            if (currentDarkType != 2) {
                this.darkModeGroup.check(R.id.rbtn_night_mode);
            } else {
                this.darkModeGroup.check(R.id.rbtn_night_mode);
            }
        } else {
            this.darkModeGroup.check(R.id.rbtn_day_mode);
        }
        // The radio group is shown only while darkModeDefault, the same flag that seeds the
        // dark-mode switch, is on.
        boolean darkEnabled = UiUtils.darkModeDefault;
        View darkModeGroupView = this.darkModeGroup;
        if (darkModeGroupView != null) {
            darkModeGroupView.setVisibility(darkEnabled ? View.VISIBLE : View.GONE);
        }

        //主题设置
        findViewById(R.id.rl_set_theme).setOnClickListener(new SettingsClickListener(this,2));
        darkModeText=findViewById(R.id.tv_dark_mode);
        if (darkModeText != null) {
            // Label text is chosen from UiUtils.defaultEnabled; onResume repeats this.
            darkModeText.setText(UiUtils.defaultEnabled ? R.string.long_text_21 : R.string.long_text_23);
        }
        setPomodoroVisibility();


        //文本大小设置
        findViewById(R.id.rl_set_text_size).setOnClickListener(new SettingsClickListener(this,3));

        //番茄钟设置
        pomodoroRL=findViewById(R.id.rl_pomodoro_set);
        SwitchButton switchButton = findViewById(R.id.pomodoro_mode);
        switchButton.setChecked(UiUtils.showAllHorizontalGroup);
        // Each switch in this section starts from its own UiUtils flag and reports changes through
        // an ActionHandler with its own code, from 24 to 29.
        switchButton.setOnCheckedChangeListener(new ActionHandler(24));
        // The row's click listener gets the switch instance itself, not the activity.
        pomodoroRL.setOnClickListener(new ClickRouter(16,switchButton));
        setPomodoroVisibility();
        //语言设置
        findViewById(R.id.rl_language).setOnClickListener(new SettingsClickListener(this,4));
        languageText=findViewById(R.id.tv_language);
        // The stored FontSizeOptions status value is mapped to a localized string for this label.
        languageText.setText(FontSizeOptions.getLocalizedStringByFlag(this,FontSizeOptions.getFontSizeStatus(this)));

        //检查更新
        findViewById(R.id.rl_check_update).setOnClickListener(new SettingsClickListener(this,5));


        SwitchButton habitButton=findViewById(R.id.habit_mode);
        habitButton.setChecked(UiUtils.initialized);
        habitButton.setOnCheckedChangeListener(new ActionHandler(25));


        SwitchButton middleButton=findViewById(R.id.middle_mode);
        middleButton.setChecked(UiUtils.failed);
        middleButton.setOnCheckedChangeListener(new ActionHandler(26));

        SwitchButton playButton=findViewById(R.id.play_mode);
        playButton.setChecked(UiUtils.noLimitHabitCountByToday);
        playButton.setOnCheckedChangeListener(new ActionHandler(27));

        //中间页面滑动分割线
        SwitchButton dividerButton=findViewById(R.id.divider_mode);
        dividerButton.setChecked(UiUtils.showDivider);
        dividerButton.setOnCheckedChangeListener(new ActionHandler(28));

        SwitchButton completeSound = findViewById(R.id.complete_sound);
        completeSound.setChecked(UiUtils.vibrationFeedback);
        completeSound.setOnCheckedChangeListener(new ActionHandler(29));


        // 星期名称
        String[] weekDays = new String[]{getString(R.string.long_text_65),
                getString(R.string.long_text_163),
                getString(R.string.long_text_182),
                getString(R.string.long_text_88),
                getString(R.string.long_text_14),
                getString(R.string.str_saturday),
                getString(R.string.long_text_43)};

        firstDayText = findViewById(R.id.tv_start_of_week);
        String tmpWeek = AppUtils.getSharedPrefString(this, "status", "FirstDayOfWeek");
        // A one-element array, so the listener below holds the same mutable cell as this method;
        // -1 means no first day is stored.
        final int[] firstDay = {-1};
        // A null or empty preference leaves the label as laid out. A stored value must be an
        // integer from 1 to 7: "1" selects weekDays[0] and "7" selects weekDays[6]. Non-numeric
        // text throws from parseInt, and other numbers fall outside the array.
        if (tmpWeek != null && tmpWeek.length() > 0) {
            firstDay[0] = Integer.parseInt(tmpWeek);
            firstDayText.setText(weekDays[Integer.parseInt(tmpWeek)-1]);
        }

        // The listener receives the day names, the shared cell and code 3.
        findViewById(R.id.rl_set_first_day_of_week)
                .setOnClickListener(new MultiClickListener(this, weekDays, firstDay,3));

        //关于我们
        findViewById(R.id.rl_about_us).setOnClickListener(new SettingsClickListener(this,6));

        //意见反馈
        View feedbackRL=findViewById(R.id.rl_feedback);
        // Set to VISIBLE in code whatever visibility the layout gives it.
        feedbackRL.setVisibility(View.VISIBLE);
        feedbackRL.setOnClickListener(new SettingsClickListener(this,7));

        //推荐应用
        findViewById(R.id.rl_recommendation).setOnClickListener(new SettingsClickListener(this,8));

        findViewById(R.id.rl_spotify_stats).setOnClickListener(new SettingsClickListener(this,9));

        findViewById(R.id.label).setOnClickListener(new SettingsClickListener(this,1));

    }

    /**
     * Reads UiUtils.defaultEnabled again on every resume, so the dark-mode label and the pomodoro
     * row match the flag's current value and not its value at creation.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (darkModeText != null) {
            darkModeText.setText(UiUtils.defaultEnabled ? R.string.long_text_21 : R.string.long_text_23);
        }
        setPomodoroVisibility();
    }
}
