/*
 * Settings screen with four on/off switches: penalty, target number, random coin and reminder
 * timer. Each switch starts from its static AppConfig flag. When a switch changes, the flag is
 * updated and saved with SpUtils under its own key in the "status" store, so the in-memory value
 * and the stored value stay in step. Penalty and random coin are handled inline, while target
 * number and timer go to separate listener classes that can show a dialog first.
 */
package com.peldelin.todolist.plan.wish.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.config.AppConfig;
import com.lp.common.uimodule.switcher.SwitchButton;

import utils.SpUtils;

import app.base2.BaseActivity;

public class MoreFunActivity extends BaseActivity {

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View getView() {
        // Returns the root of the inflated layout, so it is only non-null after setContentView has
        // run in onCreate.
        return findViewById(R.id.more_fun_root);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView( R.layout.activity_more_fun_setting);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        SwitchButton punish_status = (SwitchButton) findViewById(R.id.sc_punish_status);
        // The saved state is set before the listener is attached, so loading it does not save it
        // again or open a dialog.
        punish_status.setChecked(AppConfig.isPenaltyOpen);
        punish_status.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(boolean z) {
                AppConfig.isPenaltyOpen = z;
                SpUtils.putBoolean(MoreFunActivity.this, "status", "ispenalty_open", z);
            }
        });
        SwitchButton enable_target_num = (SwitchButton) findViewById(R.id.sc_num_status);
        enable_target_num.setChecked(AppConfig.isTargetNumOpen);
        // The listener gets the button as well as the activity; switching this off opens a
        // confirmation dialog instead of saving at once.
        enable_target_num.setOnCheckedChangeListener(new TargetNumSwitchListener(this ,enable_target_num));

        SwitchButton enable_random_coin = (SwitchButton) findViewById(R.id.sc_coin_status);
        enable_random_coin.setChecked(AppConfig.isRandomCoinOpen);
        enable_random_coin.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(boolean z) {
                AppConfig.isRandomCoinOpen = z;
                SpUtils.putBoolean(MoreFunActivity.this, "status", "israndomcoin_open", z);
            }
        });

        SwitchButton enable_reminder = (SwitchButton) findViewById(R.id.sc_reminder_status);
        enable_reminder.setChecked(AppConfig.isTimerOpen);
        enable_reminder.setOnCheckedChangeListener(new TimerSwitchListener(this ,enable_reminder));
    }
}
