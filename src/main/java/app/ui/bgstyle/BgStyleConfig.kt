package app.ui.bgstyle

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.internal.measurement.d1_2
import java.io.File

/**
 * The main screen's background picture and its opacity, kept in "status" under bg_path (the uri
 * of a copy in the app's files) and bg_alpha (0..100), which MainActivity reads.
 */
class BgStyleConfig {
    /** The uri of the current picture, null while none is set. */
    val localUri = MutableLiveData<String?>()

    private fun prefs() = d1_2.c.getSharedPreferences("status", Context.MODE_PRIVATE)

    fun loadSaved() {
        localUri.value = prefs().getString("bg_path", null)
    }

    fun saveAlpha(alpha: Int) {
        prefs().edit().putInt("bg_alpha", alpha).commit()
    }

    /**
     * Copies the picked picture into the app's files, so it stays readable after the picker's
     * grant ends, and stores the copy's uri. Returns false when the picture can't be read.
     */
    fun saveImage(context: Context, source: Uri): Boolean {
        val target = File(context.filesDir, "main_bg_" + System.currentTimeMillis())
        try {
            val input = context.contentResolver.openInputStream(source) ?: return false
            input.use { src -> target.outputStream().use { src.copyTo(it) } }
        } catch (e: Exception) {
            target.delete()
            return false
        }
        val old = prefs().getString("bg_path", null)
        val uri = Uri.fromFile(target).toString()
        prefs().edit().putString("bg_path", uri).commit()
        old?.let { Uri.parse(it).path }?.let { if (it != target.path) File(it).delete() }
        localUri.value = uri
        return true
    }

    /** Drops the picture: the main screen shows no background any more. */
    fun clear() {
        prefs().getString("bg_path", null)?.let { Uri.parse(it).path }?.let { File(it).delete() }
        prefs().edit().remove("bg_path").commit()
        localUri.value = null
    }
}
