package mainpage

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import com.peldelin.todolist.plan.wish.ui.dialog.WishBuyCongratulationDialog

/**
 * Observes the last bought wish (StateHolder.liveData, set when a purchase is saved) and shows the
 * congratulation dialog for it. A wish is congratulated once: the value LiveData hands again to a
 * re-created screen is skipped. startMillis is when the screen was created, for the log.
 */
class HabitsCacheObserver(
    private val pager: ViewPager,
    private val startMillis: Long,
    private val activity: MainActivity
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val wish = value as? WishEntity ?: return
        if (wish === lastShown) return
        lastShown = wish
        Log.i("MainActivity", "wish bought on page ${pager.currentItem}, ${System.currentTimeMillis() - startMillis} ms after start")
        if (activity.supportFragmentManager.isStateSaved) return
        val dialog = WishBuyCongratulationDialog()
        dialog.arguments = Bundle().apply { putSerializable("TASK_ENTITY", wish) }
        dialog.show(activity.supportFragmentManager, "WishBuyCongratulationDialog")
    }

    companion object {
        private var lastShown: Any? = null
    }
}
