package app.adapter

import androidx.appcompat.app.AppCompatActivity

/** Base of the app's activities (LaunchActivity, VipActivity, BaseActivity): an AppCompatActivity. */
abstract class ActivityHost : AppCompatActivity()
