// Stand-in for the Longan library (DylanCaiCoding, com.dylanc.longan): no registry serves it. Only the
// members that the app calls, under the names it calls them by; written from those callers.
package com.dylanc.longan

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/** Started with the app (declared in the manifest); registers the activity stack. */
class ActivityTrackerProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        a_2.register(context!!.applicationContext as Application)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
