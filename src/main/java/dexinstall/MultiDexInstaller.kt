package dexinstall

import android.content.Context
import androidx.multidex.MultiDex
import java.io.File

/** Legacy multidex install for VMs without native multidex support (Dalvik before 2.1). */
object MultiDexInstaller {
    /** True when java.vm.version is 2.1 or later, i.e. the VM loads secondary dex files itself. */
    @JvmStatic
    val vmMultidexCapable: Boolean = isCapable(System.getProperty("java.vm.version"))

    private fun isCapable(version: String?): Boolean {
        val match = version?.let { Regex("(\\d+)\\.(\\d+)").find(it) } ?: return false
        val major = match.groupValues[1].toInt()
        val minor = match.groupValues[2].toInt()
        return major > 2 || (major == 2 && minor >= 1)
    }

    @JvmStatic
    fun install(context: Context, sourceApk: File, dataDir: File) {
        // The support library finds the APK and data directory from the context itself.
        MultiDex.install(context)
    }
}
