package app.binding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.velleno.callbacks.VelleNoViewModel
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The legacy habit form, inflated through DataBindingUtil and the app's mapper, shows and takes back the view model's values. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HabitsApplication::class)
class HabitFormBindingTest {

    @Test
    fun formShowsTheViewModelAndWritesEditsBack() {
        val themed = android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(themed)
        val binding = DataBindingUtil.inflate<HabitFormBinding>(inflater, R.layout.habits_form_layout2, null, false)
        assertTrue(binding is BreatheSettingsBinding)

        val viewModel = VelleNoViewModel(null)
        viewModel.content.set("Read a book")
        viewModel.setRepeatUnit(3)
        binding.setViewModel(viewModel)
        binding.executePendingBindings()

        assertEquals("Read a book", binding.nameInput.text.toString())
        // Custom days shows its day-count field; every day hides it again.
        assertEquals(View.VISIBLE, binding.keywordInput.visibility)
        viewModel.setRepeatUnit(1)
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.keywordInput.visibility)

        binding.amountInput.setText("5")
        assertEquals("5", viewModel.coinsText.get())
    }

    @Test
    fun legacyEditorOpens() {
        org.robolectric.Robolectric.buildActivity(com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoActivity::class.java).setup().use { c ->
            val a = c.get()
            a.viewModel.content.set("Walk")
            a.binding.executePendingBindings()
            assertEquals("Walk", a.binding.nameInput.text.toString())
        }
    }
}
