/*
 * Checks which locale the contexts carry: a language stored in preferences must reach the
 * application's attached context, with nothing stored the raw context must come back as the same
 * object, and a language set on an activity must also hold for later attaches.
 */
package com.peldelin.todolist.plan.wish.application

import android.app.Activity
import android.content.Context
import com.google.android.gms.internal.measurement.d1_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.util.Locale

/**
 * HabitsApplication.attachBaseContext (and BaseActivity's) attach the context that d1_2.b makes
 * from the raw one.
 */
@RunWith(RobolectricTestRunner::class)
class LocalisedContextTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun storedLanguageIsCarriedByTheContextTheApplicationAttaches() {
        // commit() writes at once, so the attach below reads these values.
        app.getSharedPreferences("language_setting", Context.MODE_PRIVATE).edit()
            .putString("key_language", "fr").putString("key_country", "FR").commit()

        val started = HabitsApplication()
        // attachBaseContext is protected, so it is called by reflection on a new, unattached
        // instance.
        ReflectionHelpers.callInstanceMethod<Any>(started, "attachBaseContext",
            ReflectionHelpers.ClassParameter.from(Context::class.java, app.baseContext))

        assertEquals(Locale("fr", "FR"), started.resources.configuration.locales[0])
    }

    @Test
    fun withoutAStoredLanguageTheSystemContextIsKept() {
        val base = app.baseContext
        assertSame(base, d1_2.b(base))
    }

    @Test
    fun languagePickedInTheAppIsUsedOnTheNextAttach() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        d1_2.H(activity, Locale.JAPAN)

        assertEquals(Locale.JAPAN, activity.resources.configuration.locales[0])
        // Read from the raw base context, so the choice must have been kept apart from the
        // activity.
        assertEquals(Locale.JAPAN, d1_2.b(app.baseContext).resources.configuration.locales[0])
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun dpAreConvertedWithTheScreenDensity() {
        // xxhdpi is density 3, so 16 gives 48 and 1 gives 3.
        assertEquals(48, d1_2.R(16))
        assertEquals(3, d1_2.R(1))
    }
}
