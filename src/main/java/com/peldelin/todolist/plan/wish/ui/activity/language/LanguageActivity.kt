/*
 * Shows a radio list of app languages and checks the button that matches the stored language
 * setting. onCreate reads key_language from the language_setting preferences. An absent or empty
 * value checks rbtn_default; otherwise a Locale value is compared against a fixed list of locales
 * and language codes. The checked-change listener is registered only after this initial check.
 */
package com.peldelin.todolist.plan.wish.ui.activity.language

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import app.base2.BaseActivity
import app.click.ClickRouter
import app.dialog.habit.RadioCheckedListener
import app.habits.dao.UiUtils
import com.bumptech.glide.f_2
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.R
import java.util.Locale

class LanguageActivity : BaseActivity() {
    var initialized = false
    override fun getView(): View? {
        return findViewById(R.id.activity_container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        attachView(findViewById(R.id.activity_container), this)
        UiUtils.isDarkTheme(this)
        findViewById<View>(R.id.toolbar_back).setOnClickListener(ClickRouter(14, this))
        val group = findViewById<RadioGroup>(R.id.languageGroup)
        // Mode 0 is Context.MODE_PRIVATE.
        val sp = d1_2.c.getSharedPreferences("language_setting", 0)
        val value = sp.getString("key_language", null)

        // A missing or empty stored value is treated as no explicit choice, and rbtn_default is checked.
        if (value == null || "" == value) {
            group.check(R.id.rbtn_default)
        } else {
            // Only the presence of the stored string is tested; which button gets checked depends
            // on this Locale, not on the string's contents.
            val locale = f_2.p(d1_2.c)!!
            // The first six branches need full Locale equality, language and country both.
            // Locale.CHINA is zh_CN, so zh_HK matches none of them, and en_US differs from
            // Locale.ENGLISH, which has no country. Neither has a language-only branch later, so
            // both reach else.
            when {
                Locale.ENGLISH == locale -> {
                    group.check(R.id.enena)
                }

                Locale.CHINA == locale -> {
                    group.check(R.id.enzh)
                }

                Locale.TAIWAN == locale -> {
                    group.check(R.id.entw2)
                }

                Locale.JAPAN == locale -> {
                    group.check(R.id.enja)
                }

                Locale.KOREA == locale -> {
                    group.check(R.id.enko)
                }

                Locale.GERMANY == locale -> {
                    group.check(R.id.endeu)
                }

                // From here on only the language code is compared, so every country variant, e.g.
                // pt_BR and pt_PT, checks the same button.
                locale.language == "vi" -> {
                    group.check(R.id.envi)
                }

                locale.language == "es" -> {
                    group.check(R.id.enes)
                }

                locale.language == "cs" -> {
                    group.check(R.id.encs)
                }

                locale.language == "da" -> {
                    group.check(R.id.endk)
                }

                locale.language == "el" -> {
                    group.check(R.id.endg)
                }

                locale.language == "fi" -> {
                    group.check(R.id.enfi)
                }

                locale.language == "fr" -> {
                    group.check(R.id.enfra)
                }

                locale.language == "hi" -> {
                    group.check(R.id.enhi)
                }

                locale.language == "hu" -> {
                    group.check(R.id.enhu)
                }

                // On Android, Locale.getLanguage reports Indonesian as the legacy code "in" rather
                // than "id", so "in" is what this branch matches.
                locale.language == "in" -> {
                    group.check(R.id.enid)
                }

                locale.language == "it" -> {
                    group.check(R.id.enit)
                }

                locale.language == "nl" -> {
                    group.check(R.id.ennl)
                }

                // Only "nb" is matched; a locale whose language is "no" reaches else.
                locale.language == "nb" -> {
                    group.check(R.id.ennor)
                }

                locale.language == "pl" -> {
                    group.check(R.id.enpl)
                }

                locale.language == "pt" -> {
                    group.check(R.id.enpt)
                }

                locale.language == "sk" -> {
                    group.check(R.id.ensk)
                }

                locale.language == "sv" -> {
                    group.check(R.id.ense)
                }

                locale.language == "th" -> {
                    group.check(R.id.enth)
                }


                locale.language == "tr" -> {
                    group.check(R.id.entr)
                }

                else -> {
                    // Any unlisted language checks rbtn_default, the same as having no stored setting.
                    group.check(R.id.rbtn_default)
                }
            }
        }
        // Registered after the initial check, so that programmatic check is not reported to
        // RadioCheckedListener as a user change.
        group.setOnCheckedChangeListener(RadioCheckedListener(this, 2))
    }
}
