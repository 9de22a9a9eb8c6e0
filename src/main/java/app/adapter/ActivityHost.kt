package app.adapter

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity

/** Base of the app's activities (LaunchActivity, VipActivity, BaseActivity): an AppCompatActivity. */
abstract class ActivityHost : AppCompatActivity() {
    companion object {
        /** Whether the caller runs on the main thread, where the activities live. */
        @JvmStatic
        fun check(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    }
}
