package app.result

import com.google.android.gms.tasks.OnSuccessListener

/** Success listener of a Play services task, whose result the app's holders take as onResult. */
interface SuccessListener : OnSuccessListener<Any?> {
    fun onResult(it: Any?)

    override fun onSuccess(result: Any?) = onResult(result)
}
