package dao

import android.util.Log

/** Reports a database write that failed and was given up. */
object DatabaseGuard {
    @JvmStatic
    fun onFailure() {
        Log.e("DatabaseGuard", "${Thread.currentThread().name}: database write failed, changes not saved")
    }
}
