package A5

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Firebase Remote Config's task steps (short name A5.a_2): kind 12 hears a fetch end
 * and logs how it went; kind 15 ends the storing of defaults with an empty result.
 */
class a_2(private val kind: Int) : OnCompleteListener<Any?>, SuccessContinuation<Any?, Void?> {
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            Log.i("lpfirebase", "firebase fetchConfig done")
        } else {
            Log.w("lpfirebase", "firebase fetchConfig failed", task.exception)
        }
    }

    override fun then(result: Any?): Task<Void?> = Tasks.forResult(null)
}
