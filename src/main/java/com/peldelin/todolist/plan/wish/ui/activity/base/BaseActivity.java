package com.peldelin.todolist.plan.wish.ui.activity.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older screens in ui.activity (the older about screen): a plain AppCompatActivity;
 * its callers add nothing of it but onCreate.
 */
public class BaseActivity extends AppCompatActivity {
}
