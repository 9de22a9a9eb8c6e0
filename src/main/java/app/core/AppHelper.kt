/*
 * Hands out one shared GoogleDriveAuthHelper, built with the application instance on the first
 * request and kept in that helper's static instance field; the companion forwards to Navigation's
 * back stack entry factory.
 */
package app.core

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavViewModelStoreProvider
import app.drive.GoogleDriveAuthHelper
import com.peldelin.todolist.plan.wish.application.HabitsApplication

/** Hands out the one Google Drive sign-in helper, created on first use. */
class AppHelper {
    /**
     * The lock is the AppHelper class, shared by every AppHelper object, so two threads cannot
     * both find no helper and build two.
     */
    fun getInstance(): GoogleDriveAuthHelper = synchronized(AppHelper::class.java) {
        GoogleDriveAuthHelper.instance ?: GoogleDriveAuthHelper(HabitsApplication.instance).also {
            GoogleDriveAuthHelper.instance = it
        }
    }

    companion object {
        /** A back stack entry for destination (Navigation's own factory). */
        @JvmStatic
        fun createNavBackStackEntry(
            context: Context?,
            destination: NavDestination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModelStoreProvider: NavViewModelStoreProvider?
        ): NavBackStackEntry = NavBackStackEntry.create(
            context, destination, arguments, hostLifecycleState, viewModelStoreProvider
        )
    }
}
