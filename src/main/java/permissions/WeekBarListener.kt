package permissions

import java.util.ArrayList

/** Told the permissions of a request that were [results] granted, and whether all were. */
interface WeekBarListener {
    fun onResult(results: ArrayList<*>?, complete: Boolean)

    /** Told the permissions of a request that were [denied], and whether they are denied for good. */
    fun onDenied(denied: ArrayList<*>?, never: Boolean) {}
}
