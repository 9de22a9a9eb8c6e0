/*
 * Checks that LanguageActivity writes its choice to the language_setting preferences as a language
 * and country pair. It also checks that a stored pair selects the matching radio button when the
 * screen opens.
 */
package com.peldelin.todolist.plan.wish.mine

import android.content.Context
import android.widget.RadioGroup
import org.robolectric.RuntimeEnvironment
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.language.LanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Settings → language: the choice is stored in language_setting and shown again on return. */
@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {

    private fun prefs() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("language_setting", Context.MODE_PRIVATE)

    @Test
    fun choosingALanguageStoresIt() {
        Robolectric.buildActivity(LanguageActivity::class.java).setup().use { controller ->
            controller.get().findViewById<android.view.View>(R.id.enfra).performClick()
        }
        // Tapping enfra must store fr with country FR. Both keys are read with a null default, so
        // a missing write fails the test.
        assertEquals("fr", prefs().getString("key_language", null))
        assertEquals("FR", prefs().getString("key_country", null))
    }

    @Test
    fun theStoredLanguageIsCheckedOnOpen() {
        // commit() writes synchronously, so the pair is stored before the activity is built and
        // set up.
        prefs().edit().putString("key_language", "de").putString("key_country", "DE").commit()
        Robolectric.buildActivity(LanguageActivity::class.java).setup().use { controller ->
            val group = controller.get().findViewById<RadioGroup>(R.id.languageGroup)
            assertEquals(R.id.endeu, group.checkedRadioButtonId)
        }
    }
}
