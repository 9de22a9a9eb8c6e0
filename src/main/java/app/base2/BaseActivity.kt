/*
 * Abstract activity that keeps a reference to itself once created and wraps its base context
 * through d1_2.b before attaching it. Its view-binding and listener hooks forward to static calls
 * on c_2, and onResume repeats the c_2.x call made by setListener2, passing itself as both
 * arguments.
 */
package app.base2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.adapter.ActivityHost
import app.ui.ItemView
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.d1_2

abstract class BaseActivity : ActivityHost(), ItemView {
    @JvmField
    var self: BaseActivity? = null

    final override fun bindView(view: View, activity: ActivityHost) {
        c_2.G(activity, view, null)
    }

    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(d1_2.b(newBase))
    }

    final override fun setListener2(activity: ActivityHost) {
        c_2.x(this@BaseActivity, activity)
    }

    fun attachView(view: View, activity: AppCompatActivity) {
        c_2.F(this, view, activity, false)
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // self stays null until onCreate has run, so anything reading it earlier sees null.
        self = this
    }

    public override fun onResume() {
        super.onResume()
        c_2.x(this@BaseActivity, this@BaseActivity)
    }
}
