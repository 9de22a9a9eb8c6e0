package common

import android.content.Context
import androidx.profileinstaller.ProfileInstaller

/** Work on a context posted for later: kind 2 writes the app's baseline profile off the main thread. */
class ContextRunnable(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> Thread { ProfileInstaller.writeProfile(context) }.start()
        }
    }
}
