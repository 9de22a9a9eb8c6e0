package permissions

import java.util.ArrayList

/** Told the permissions of a request that were [results] granted, and whether all were. */
interface WeekBarListener {
    fun onResult(results: ArrayList<*>?, complete: Boolean)
}
