package app.mixed

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.json.JSONException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Where the Google sign-in state is kept between runs: the default account's name and, under keys
 * built with [keyFor], its account and sign-in options as JSON. Reads and writes hold [lock].
 */
class SettingsStore private constructor(context: Context) {
    val lock = ReentrantLock()
    val prefs: SharedPreferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE)

    fun read(key: String): String? = lock.withLock { prefs.getString(key, null) }

    /** The account saved at the last sign-in, or null when there is none or it does not parse. */
    fun savedAccount(): GoogleSignInAccount? {
        val name = read("defaultGoogleSignInAccount")
        if (name.isNullOrEmpty()) return null
        val json = read(keyFor("googleSignInAccount", name)) ?: return null
        return try {
            GoogleSignInAccount.zab(json)
        } catch (e: JSONException) {
            null
        }
    }

    companion object {
        @Volatile
        private var instance: SettingsStore? = null

        @JvmStatic
        fun obtain(context: Context): SettingsStore = instance ?: synchronized(this) {
            instance ?: SettingsStore(context.applicationContext).also { instance = it }
        }

        /** The key under which [name]'s entry of kind [prefix] is stored. */
        @JvmStatic
        fun keyFor(prefix: String, name: String?): String = "$prefix:$name"
    }
}
