/*
 * Packs many unrelated callback interfaces into one class, and the kind fixed at construction
 * picks the behaviour inside the methods that switch on it: component building, task building,
 * date-part formatting and setting saves. The other callbacks (report encoding, failure and
 * task-result logging, window insets, purchase updates and error ignoring) behave the same for
 * every kind. Instances keep no fields besides kind, but they do touch static holders:
 * DelegatingHandler.instance, and the AppSettings and SettingsLiveData values that saveSetting
 * writes.
 */
package app.click

import android.util.Log
import android.view.View

import billing.PurchaseListener
import billing.PurchaseResult

import app.collections.ListFactory

import app.click.InstallationsComponent as FirebaseInstallationsRegistrar
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import app.click.PaymentsCheckListener as PurchasesOrchestrator

import components.ComponentBuilder

import config.AppSettings
import com.google.firebase.components.ComponentContainer as CheckedChangeListener

import encoding.ReportEncoder

import java.text.DateFormatSymbols
import java.util.Locale

import kotlin.jvm.internal.h_2

import picker.ItemFormatter
import picker.ValueFormatter

import report.Report

import state.SettingsLiveData

import tasks.FailureListener
import tasks.SuccessListener
import tasks.TaskCallback
import tasks.TaskFuture
import tasks.TaskResult

import textfield.ErrorHandler

import toggle.OnSwitchChangedListener

import app.helpers.AppUtils

import v4.PayloadTransformer

import app.library.version.DelegatingHandler
import app.library.version.LibraryVersionInfo
import app.library.version.LibraryVersion as StructuredExtra

import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat

// Shared callback object; kind selects which behaviour the callbacks perform.
class ActionHandler(
    val kind: Int,
) : InsetsListener, ValueFormatter, ComponentBuilder, ErrorHandler, PayloadTransformer, FailureListener, SuccessListener, TaskCallback, PurchaseListener, ItemFormatter, OnSwitchChangedListener {
    /**
     * Kind 11 hands the container to FirebaseInstallationsRegistrar.a. Every other kind builds a
     * LibraryVersionInfo from all StructuredExtra entries in the container, together with the one
     * process-wide DelegatingHandler.
     */
    override fun buildComponent(h: CheckedChangeListener): Any? {
        return when (kind) {
        11 -> FirebaseInstallationsRegistrar.a(h)
        else -> {
            LibraryVersionInfo(
                h.getAll(StructuredExtra::class.java),
                DelegatingHandler.instance ?: synchronized(DelegatingHandler::class.java) {
                    // The check is repeated inside the lock. A thread that waited on the lock then
                    // reuses the handler another thread just stored, rather than creating and
                    // storing a second one.
                    DelegatingHandler.instance ?: DelegatingHandler().also { DelegatingHandler.instance = it }
                },
            )
        }
        }
    }

    override fun buildTask(o: Any?): TaskFuture {
        return when (kind) {
        15 -> android.support.v4.media.session.a_2.x(null)
        else -> android.support.v4.media.session.a_2.x(null)
        }
    }

    /**
     * The input must be a non-null Report, or the cast throws. The encoder's string output is
     * returned as UTF-8 bytes.
     */
    override fun apply(o: Any?): Any? {
            val report = o as Report
            return ReportEncoder.instance.encode(report).toByteArray(Charsets.UTF_8)
        }

    /**
     * Only the message is logged, and the exception is not rethrown, so the failed sync ends here.
     */
    override fun onFailure(e: Exception) {
            Log.w("Revenuecat", "syncFirebaseAppInstanceId: failed - " + e.message)
        }

    // Lifts the view by the bottom inset of type 8.
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                view.translationY = -(insets.getInsets(8).bottom).toFloat()
                return insets
            }

    /**
     * This only logs the outcome. Callers get nothing back and cannot tell success from failure
     * through this method.
     */
    override fun logTaskResult(task: TaskResult) {
                if (task.isSuccessful()) {
                    Log.i("appfirebase", "firebase Successful")
                    return
                }
                Log.i("appfirebase", "firebase unSuccessful")
            }

    override fun ignoreError(e: Exception) {}

    /**
     * Kind 7 turns i into text, and for i below 10 (negatives included) passes it to h_2.l with
     * "0"; 12 stays "12". Other kinds map 1..12 to short US month names, so 3 gives "March" cut to
     * "Mar" and 5 gives "May" unchanged, while 0 or 13 just become "0" or "13".
     */
    override fun formatDatePart(i: Int): String {
        return when (kind) {
        7 -> {
            val s = i.toString()
            if (i < 10) h_2.l(s, "0") else s
        }
        else -> {
            var str: String = i.toString()
            if (i in 1..12) {
                // Locale.US keeps the month names in English whatever the device language is; i -
                // 1 turns the 1-based month into an index from 0 to 11.
                val months = DateFormatSymbols(Locale.US).months
                str = ListFactory.asList(months)[i - 1]
                if (str.length > 3) str = str.substring(0, 3)
            }
            str
        }
        }
    }

    /**
     * The billing result and purchase list go unchanged to the PurchasesOrchestrator companion.
     */
    override fun onPurchasesUpdated(result: PurchaseResult, list: List<*>) {
            PurchasesOrchestrator.Companion.a(result, list)
        }

    /**
     * Each kind writes the flag under its own key in the "status" preferences and then updates the
     * in-memory AppSettings copy. Any kind outside 24 to 28 falls through to
     * openVibrationFeedback.
     */
    override fun saveSetting(sSaved: Boolean) {
        when (kind) {
        24 -> {
            AppUtils.putBoolean(HabitsApplication.appContext, "status", "showAllHorizontalGroup", sSaved)
            AppSettings.showAllHorizontalGroup = sSaved
            // Only kinds 24, 26 and 27 push the new value to SettingsLiveData; kinds 25, 28 and
            // the fallback change no live value.
            SettingsLiveData.showAllHorizontalGroup.i(sSaved)
        }
        25 -> {
            AppUtils.putBoolean(HabitsApplication.appContext, "status", "doubleClickHabit", sSaved)
            AppSettings.doubleClickHabit = sSaved
        }
        26 -> {
            AppUtils.putBoolean(HabitsApplication.appContext, "status", "showPersistentCoinBadge", sSaved)
            AppSettings.showPersistentCoinBadge = sSaved
            SettingsLiveData.showPersistentCoinBadge.i(sSaved)
        }
        27 -> {
            AppUtils.putBoolean(HabitsApplication.appContext, "status", "noLimitHabitCountByToday", sSaved)
            AppSettings.noLimitHabitCountByToday = sSaved
            SettingsLiveData.noLimitHabitCountByToday.i(sSaved)
        }
        28 -> {
            AppUtils.putBoolean(HabitsApplication.appContext, "status", "openCompleteSound", sSaved)
            AppSettings.openCompleteSound = sSaved
        }
        else -> {
            AppUtils.putBoolean(HabitsApplication.appContext, "status", "openVibrationFeedback", sSaved)
            AppSettings.openVibrationFeedback = sSaved
        }
        }
    }


}
