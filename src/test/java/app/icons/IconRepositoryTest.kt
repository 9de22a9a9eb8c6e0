package app.icons

import app.dratevik.event.IconTitleBean
import com.peldelin.todolist.plan.wish.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The icon picker's choices (PlanIconActivity): sections by their numbered titles, fall-backs. */
@RunWith(RobolectricTestRunner::class)
class IconRepositoryTest {

    @Test
    fun pickerFallsBackToTheDefaultIconAndTheme() {
        val context = RuntimeEnvironment.getApplication()
        val repository = IconRepository(context)

        // The first section is the theme colours, titled by the string IconRepository reads by number.
        assertEquals(context.getString(R.string.icon_type_theme), (repository.items[0] as IconTitleBean).title)
        assertEquals("planicon/normal/icon36.png", repository.findDefaultIcon(true).assetPath)
        assertEquals("planicon/normal/icon37.png", repository.findDefaultIcon(false).assetPath)
        assertEquals("theme_5", repository.getThemeByName("theme_5").id)
        // A stored theme id that no longer exists, or none, opens the picker on theme_1.
        assertEquals("theme_1", repository.getThemeByName("theme_99").id)
        assertEquals("theme_1", repository.getThemeByName(null).id)
    }
}
