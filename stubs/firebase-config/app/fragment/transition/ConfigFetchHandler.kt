package app.fragment.transition

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Stand-in for Firebase Remote Config's fetch handler. There is no backend here, so every fetch
 * fails with FirebaseRemoteConfigClientException and the app keeps its default config.
 */
class ConfigFetchHandler {
    val executor: Executor = Executors.newSingleThreadExecutor()

    /** The configs of the last successful fetch (none in this build). */
    val fetchedConfigsCache = FetchedConfigs()

    fun fetchFromBackend(installationId: String, authToken: String, fetchTime: Date): FetchResponse =
        throw FirebaseRemoteConfigClientException("Remote Config has no backend in this build.", null)

    /** What a fetch answered: status 0 carries new configs. */
    class FetchResponse(val status: Int, val fetchedConfigs: JSONObject?)

    class FetchedConfigs {
        @Volatile
        var configs: JSONObject? = null
            private set

        fun put(newConfigs: JSONObject?): Task<Any?> {
            configs = newConfigs
            return Tasks.forResult<Any?>(newConfigs)
        }
    }
}
