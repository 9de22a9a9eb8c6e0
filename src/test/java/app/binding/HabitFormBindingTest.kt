package app.binding

import android.view.View
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The legacy habit editor inflates its form through DataBindingUtil and the app's mapper; the
 * form shows the view model's values and writes edits back.
 */
@RunWith(RobolectricTestRunner::class)
class HabitFormBindingTest {

    @Test
    fun editorFormShowsTheViewModelAndWritesEditsBack() {
        Robolectric.buildActivity(VelleNoActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val binding = activity.binding
            assertTrue(binding is BreatheSettingsBinding)

            activity.viewModel.content.set("Read a book")
            activity.viewModel.setRepeatUnit(3)
            binding.executePendingBindings()
            assertEquals("Read a book", binding.nameInput.text.toString())
            // Custom days shows its day-count field; every day hides it again.
            assertEquals(View.VISIBLE, binding.keywordInput.visibility)
            activity.viewModel.setRepeatUnit(1)
            binding.executePendingBindings()
            assertEquals(View.GONE, binding.keywordInput.visibility)

            binding.amountInput.setText("5")
            assertEquals("5", activity.viewModel.coinsText.get())
        }
    }
}
