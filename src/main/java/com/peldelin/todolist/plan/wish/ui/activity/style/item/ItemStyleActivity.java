/*
 * Shows two switches for the plan list style, grid and bar, and hands each switch's listener the
 * other switch. gridSwitch starts checked when UiUtils.planListStyle is true and barSwitch starts
 * with the opposite value, so exactly one of them starts on.
 */
package com.peldelin.todolist.plan.wish.ui.activity.style.item;

import app.click.ClickRouter;
import app.habititem.DispatchHolder;
import app.habits.dao.UiUtils;
import app.base2.BaseActivity;
import toggle.CheckedChangeDispatcher;

import android.os.Bundle;
import android.view.View;

import com.peldelin.todolist.plan.wish.R;
import com.lp.common.uimodule.switcher.SwitchButton;

public final class ItemStyleActivity extends BaseActivity {


    public static final int DEFAULT_STYLE=0;

    @Override
    public View getView() {
        return findViewById(R.id.main_content);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_style);
        View mianContentView = findViewById(R.id.main_content);
        attachView(mianContentView,this);


        // The back button's listener is a ClickRouter given code 18 and this activity.
        findViewById(R.id.btn_back).setOnClickListener(new ClickRouter(18,this));
        SwitchButton gridSwitch = findViewById(R.id.switch_grid);
        SwitchButton barSwitch = findViewById(R.id.switch_bar);
        gridSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(7, barSwitch));
        barSwitch.setOnCheckedChangeListener(new DispatchHolder(9, gridSwitch));
        gridSwitch.setChecked(UiUtils.planListStyle);
        barSwitch.setChecked(!UiUtils.planListStyle);
    }

}
