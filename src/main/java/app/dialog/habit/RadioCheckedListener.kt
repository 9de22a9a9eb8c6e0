/*
 * Turns a radio-button check on one of four screens into a saved setting or an immediate change.
 * The listener's screen value picks a branch, the branch casts the host to its screen type, and
 * the checked button id then picks the action. The two dark-mode screens write the dark_type
 * preference and may apply it at once, the habit screen sets a record-time style on its view
 * model, and the language screen clears the stored language or passes a locale on. Ids a branch
 * does not list are ignored.
 */
package app.dialog.habit

import android.content.Context
import android.widget.RadioGroup
import app.base2.BaseActivity
import app.habits.dao.UiUtils
import app.helpers.AppUtils
import app.toast.ToastHelper
import app.util.DateUtils
import app.util2.CompatUtils
import activitytracking.LanguageCode
import app.adapter.WidgetHelper
import com.bumptech.glide.f_2
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.AppearanceActivity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import com.peldelin.todolist.plan.wish.ui.activity.language.LanguageActivity
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity
import java.util.Locale

/**
 * screen selects which host this listener serves: 0 Appearance, 1 VelleNoV2, 2 Language,
 * anything else Settings. The host must match that type, or the cast throws ClassCastException.
 */
class RadioCheckedListener(val host: BaseActivity, val screen: Int): RadioGroup.OnCheckedChangeListener {
    /**
     * Called on each check change; group is not used, so only checkedId and the fixed screen value
     * decide the work.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (screen) {
            0 -> { // AppearanceActivity
                val activity = host as AppearanceActivity
                // While the activity reports isInitializing or isBusy the event is dropped
                // entirely, so nothing is saved and updateDarkMode is not called.
                if (activity.isInitializing || activity.isBusy) return
                when (checkedId) {
                    R.id.rbtn_day_mode -> {
                        // Day mode is stored as 1 under key dark_type in the status preferences,
                        // whether or not it is applied now.
                        AppUtils.setSharedPrefInt(activity, "status", "dark_type", 1)
                        // The mode is applied at once only when UiUtils.darkModeDefault is true;
                        // otherwise only the stored value changes.
                        if (UiUtils.darkModeDefault) {
                            // Day mode still follows the clock: outside night time it applies 1,
                            // during night time 2, so choosing day mode at night calls
                            // updateDarkMode(2, true).
                            if (!DateUtils.isNightTime()) {
                                activity.updateDarkMode(1, true)
                            } else {
                                activity.updateDarkMode(2, true)
                            }
                        }
                    }
                    R.id.rbtn_night_mode -> {
                        // Night mode stores 2 and, when applied, always uses 2 whatever the time.
                        AppUtils.setSharedPrefInt(activity, "status", "dark_type", 2)
                        if (UiUtils.darkModeDefault) {
                            activity.updateDarkMode(2, true)
                        }
                    }
                }
            }
            1 -> { // VelleNoV2Activity
                val activity = host as VelleNoV2Activity
                when (checkedId) {
                    // Button ids map to style values out of order: no_show gives 1, hide gives 2,
                    // show gives 0.
                    R.id.rbtn_dranenix_no_show -> {
                        activity.viewModel.draneNixRecordTimeStyle.set(1)
                    }
                    R.id.rbtn_dranenix_hide -> {
                        activity.viewModel.draneNixRecordTimeStyle.set(2)
                    }
                    R.id.rbtn_dranenix_show -> {
                        activity.viewModel.draneNixRecordTimeStyle.set(0)
                    }
                }
            }
            2 -> { // LanguageActivity
                val activity = host as LanguageActivity
                // The reopen notice appears once per activity, on the first check change of any
                // button, because initialized is set before the language is handled; the flag
                // stays set even if loading or showing the notice throws, and that exception is
                // swallowed.
                if (!activity.initialized) {
                    activity.initialized = true
                    try {
                        val content = activity.resources.getString(R.string.reopen_apps)
                        ToastHelper.showInfo(content, false)
                    } catch (e: Exception) { }
                }
                when (checkedId) {
                    R.id.rbtn_default -> {
                        // The default choice stores LanguageCode.defaultCode in f_2.a_3 and then
                        // removes both key_language and key_country, so no explicit language
                        // remains saved.
                        f_2.a_3 = LanguageCode.defaultCode
                        activity.getSharedPreferences("language_setting", Context.MODE_PRIVATE).edit().remove("key_language").remove("key_country").apply()
                        val systemLocale = CompatUtils.getConfigLocale(activity.resources.configuration)
                        // Resources are rewritten only when the current configuration locale
                        // differs from the default code; if they already match, only the stored
                        // keys are cleared.
                        if (systemLocale != LanguageCode.defaultCode) {
                            CompatUtils.updateResourcesLocale(activity.resources, LanguageCode.defaultCode)
                            CompatUtils.syncDefaultLocale(activity)
                            val appCtx = d1_2.c
                            // The object from d1_2.c gets the same resource update unless it is
                            // this very activity by reference, so one object is not updated twice.
                            if (activity !== appCtx) {
                                CompatUtils.updateResourcesLocale(appCtx.resources, LanguageCode.defaultCode)
                            }
                        }
                    }
                    // Each remaining id passes the activity and one fixed Locale to d1_2.H; adding
                    // a language needs a new layout id plus a matching line here.
                    R.id.encs -> { d1_2.H(activity, Locale("cs", "CZ")) }
                    R.id.endk -> { d1_2.H(activity, Locale("da", "DK")) }
                    R.id.endeu -> { d1_2.H(activity, Locale.GERMANY) }
                    R.id.endg -> { d1_2.H(activity, Locale("el", "GR")) }
                    R.id.enena -> { d1_2.H(activity, Locale.ENGLISH) }
                    R.id.enes -> { d1_2.H(activity, Locale("es", "MX")) }
                    R.id.enfi -> { d1_2.H(activity, Locale("fi", "FI")) }
                    R.id.enfra -> { d1_2.H(activity, Locale("fr", "FR")) }
                    R.id.enhi -> { d1_2.H(activity, Locale("hi", "IN")) }
                    R.id.enhu -> { d1_2.H(activity, Locale("hu", "HU")) }
                    R.id.enid -> { d1_2.H(activity, Locale("in", "ID")) }
                    R.id.enit -> { d1_2.H(activity, Locale("it", "IT")) }
                    R.id.enja -> { d1_2.H(activity, Locale.JAPAN) }
                    R.id.enko -> { d1_2.H(activity, Locale.KOREA) }
                    R.id.ennl -> { d1_2.H(activity, Locale("nl", "NL")) }
                    R.id.ennor -> { d1_2.H(activity, Locale("nb", "NO")) }
                    R.id.enpl -> { d1_2.H(activity, Locale("pl", "PL")) }
                    R.id.enpt -> { d1_2.H(activity, Locale("pt", "PT")) }
                    R.id.ensk -> { d1_2.H(activity, Locale("sk", "SK")) }
                    R.id.ense -> { d1_2.H(activity, Locale("sv", "SE")) }
                    R.id.enth -> { d1_2.H(activity, Locale("th", "TH")) }
                    R.id.entr -> { d1_2.H(activity, Locale("tr", "TR")) }
                    R.id.entw2 -> { d1_2.H(activity, Locale.TAIWAN) }
                    R.id.envi -> { d1_2.H(activity, Locale("vi", "VN")) }
                    R.id.enzh -> { d1_2.H(activity, Locale.CHINA) }
                }
            }
            else -> { // SettingsActivity
                // Settings saves dark_type exactly like the appearance branch but has no
                // initializing or busy guard and applies the mode through WidgetHelper.setDarkType
                // instead of the activity.
                val activity = host as SettingsActivity
                when (checkedId) {
                    R.id.rbtn_day_mode -> {
                        AppUtils.setSharedPrefInt(activity, "status", "dark_type", 1)
                        if (UiUtils.darkModeDefault) {
                            // Same clock rule as the appearance branch: day mode gives 1 by day
                            // and 2 during night time.
                            if (!DateUtils.isNightTime()) {
                                WidgetHelper.setDarkType(1)
                            } else {
                                WidgetHelper.setDarkType(2)
                            }
                        }
                    }
                    R.id.rbtn_night_mode -> {
                        AppUtils.setSharedPrefInt(activity, "status", "dark_type", 2)
                        if (UiUtils.darkModeDefault) {
                            WidgetHelper.setDarkType(2)
                        }
                    }
                }
            }
        }
    }
}
