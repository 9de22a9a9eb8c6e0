/*
 * Forwards the system's memory signals to Glide's application-wide instance and ignores
 * configuration changes.
 */
package callbacks

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.bumptech.glide.Glide
import com.peldelin.todolist.plan.wish.application.HabitsApplication

/** Registered by HabitsApplication: hands memory pressure on to Glide's caches. */
class AppComponentCallbacks : ComponentCallbacks2 {
    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {
        Glide.get(HabitsApplication.instance).clearMemory()
    }

    /**
     * The trim level passes through unchanged, so Glide decides how much to drop at each level.
     */
    override fun onTrimMemory(level: Int) {
        Glide.get(HabitsApplication.instance).trimMemory(level)
    }
}
