package reporting

import com.google.firebase.e_2

/** Makes sure the default Firebase app that crash reports go through is set up. */
object CrashReporter {
    @JvmStatic
    fun ensureReady() {
        e_2.b().a()
    }
}
