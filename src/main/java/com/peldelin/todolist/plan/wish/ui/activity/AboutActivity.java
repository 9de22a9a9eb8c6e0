/*
 * Shows a static about screen by setting the about layout after the base activity's own creation
 * steps have run.
 */
package com.peldelin.todolist.plan.wish.ui.activity;

import android.os.Bundle;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.ui.activity.base.BaseActivity;

/**
 * Description: 关于界面
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
    }

}
