package app.util3

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

object AppUtils {
    /**
     * A short tick (15 ms) for taps on tabs and cards, unless the vibration feedback setting
     * (status/openVibrationFeedback, on by default) is off.
     */
    @JvmStatic
    fun vibrateLightTap(context: Context) {
        val enabled = context.getSharedPreferences("status", Context.MODE_PRIVATE)
            .getBoolean("openVibrationFeedback", true)
        if (!enabled) return
        val vibrator = if (Build.VERSION.SDK_INT >= 31) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager?)?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        } ?: return
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(15)
        }
    }
}
