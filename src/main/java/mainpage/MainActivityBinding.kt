package mainpage

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lp.diary.time.lock.feature.bottombar.HomePageBottomBar
import com.peldelin.todolist.plan.wish.ui.view.NoScrollViewPager

/**
 * The views of activity_main that MainActivity binds: the root, the bottom bar, the optional
 * background image (groupSelectorView, also read as bgImage), the content container
 * (frequencySelectorView) and the page pager. kind is the binding's layout kind (14).
 */
class MainActivityBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val bottomBar: HomePageBottomBar,
    @JvmField val groupSelectorView: ImageView,
    @JvmField val frequencySelectorView: ConstraintLayout,
    @JvmField val pager: NoScrollViewPager,
    @JvmField val kind: Int
) {
    val bgImage: ImageView get() = groupSelectorView
}
