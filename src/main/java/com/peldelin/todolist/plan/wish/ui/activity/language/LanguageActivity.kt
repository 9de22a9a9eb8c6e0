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

/**
 * Language chooser. It checks the radio button for the stored language on open.
 */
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
        val sp = d1_2.c.getSharedPreferences("language_setting", 0)
        val value = sp.getString("key_language", null)

        // A missing or empty stored value is treated as no explicit choice, and radio0 is checked.
        if (value == null || "" == value) {
            group.check(R.id.radio0)
        } else {
            val locale = f_2.p(d1_2.c)
            when {
                // These Locale constants compare language and country. Locale.ENGLISH has no
                // country, so a locale like en-US does not match it and falls to the else branch.
                // The checks below match by language code only, for any country.
                Locale.ENGLISH == locale -> {
                    group.check(R.id.radio1)
                }

                Locale.CHINA == locale -> {
                    group.check(R.id.radio2)
                }

                Locale.TAIWAN == locale -> {
                    group.check(R.id.radio3)
                }

                Locale.JAPAN == locale -> {
                    group.check(R.id.radio6)
                }

                Locale.KOREA == locale -> {
                    group.check(R.id.radio7)
                }

                Locale.GERMANY == locale -> {
                    group.check(R.id.radio17)
                }

                locale.language == "vi" -> {
                    group.check(R.id.radio4)
                }

                locale.language == "es" -> {
                    group.check(R.id.radio5)
                }

                locale.language == "cs" -> {
                    group.check(R.id.radio19)
                }

                locale.language == "da" -> {
                    group.check(R.id.radio18)
                }

                locale.language == "el" -> {
                    group.check(R.id.radio16)
                }

                locale.language == "fi" -> {
                    group.check(R.id.radio8)
                }

                locale.language == "fr" -> {
                    group.check(R.id.radio9)
                }

                locale.language == "hi" -> {
                    group.check(R.id.radio11)
                }

                locale.language == "hu" -> {
                    group.check(R.id.radio20)
                }

                // Locale reports Indonesian under the legacy code "in", so "id" is not tested.
                locale.language == "in" -> {
                    group.check(R.id.radio12)
                }

                locale.language == "it" -> {
                    group.check(R.id.radio13)
                }

                locale.language == "nl" -> {
                    group.check(R.id.radio15)
                }

                // Only "nb" is matched. A plain "no" locale falls to the else branch.
                locale.language == "nb" -> {
                    group.check(R.id.radio21)
                }

                locale.language == "pl" -> {
                    group.check(R.id.radio22)
                }

                locale.language == "pt" -> {
                    group.check(R.id.radio23)
                }

                locale.language == "sk" -> {
                    group.check(R.id.radio24)
                }

                locale.language == "sv" -> {
                    group.check(R.id.radio25)
                }

                locale.language == "th" -> {
                    group.check(R.id.radio26)
                }


                locale.language == "tr" -> {
                    group.check(R.id.radio28)
                }

                else -> {
                    // Any unlisted language checks radio0, the same as having no stored setting.
                    group.check(R.id.radio0)
                }
            }
        }
        // The listener is attached after the initial check() so that setting the starting
        // selection does not trigger it.
        group.setOnCheckedChangeListener(RadioCheckedListener(this, 2))
    }
}
