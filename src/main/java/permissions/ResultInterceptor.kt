package permissions

import android.app.Activity
import java.util.ArrayList

/** Sees the outcome of a permission request before [listener] is told. */
interface ResultInterceptor {
    fun onRequestGranted(activity: Activity?, requested: ArrayList<*>?, results: ArrayList<*>?, complete: Boolean, listener: WeekBarListener?)

    fun onRequestFinished(activity: Activity?, requested: ArrayList<*>?, results: ArrayList<*>?, complete: Boolean, listener: WeekBarListener?)
}
