/*
 * Applies window insets to layout in one of two ways chosen by kind, returning the insets
 * unconsumed either way. Kind 0 writes left and right margins onto a MarginLayoutParams target
 * from the system window insets plus the two offsets. Any other kind treats the target as a
 * binding. It pushes the larger bottom inset into the bottom bar's margin, using extraOffset, and
 * into the pager's bottom padding, using baseOffset.
 */
package listeners

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import mainpage.MainActivityBinding as CheckedChangeListener
import com.peldelin.todolist.plan.wish.ui.view.NoScrollViewPager
import com.lp.diary.time.lock.feature.bottombar.HomePageBottomBar

class InsetsListener(
    @JvmField val target: Any,
    @JvmField val baseOffset: Int,
    @JvmField val extraOffset: Int,
    @JvmField val kind: Int,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when(kind) {
            0 -> {
                val leftMargin = insets.systemWindowInsetLeft + baseOffset
                val params = target as ViewGroup.MarginLayoutParams
                params.leftMargin = leftMargin
                params.rightMargin = insets.systemWindowInsetRight + extraOffset
                return insets
            }
            else -> {
                val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Get the maximum bottom inset of the navigation bars and the system bars
                val bottomInset = maxOf(navigationBarInsets.bottom, systemBarInsets.bottom)
                val binding = target as CheckedChangeListener
                val bottomBar = binding.bottomBar as HomePageBottomBar

                // Set HomePageBottomBar's bottom margin to the inset plus the extra offset
                val layoutParams = bottomBar.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParams?.let {
                    val newMargin = extraOffset + bottomInset
                    // Reassigning layoutParams only when the margin changes avoids requesting a
                    // new layout on every inset pass. For example, an inset of 48 with extraOffset
                    // 16 sets 64 once, and later passes with the same inset leave it alone.
                    if (it.bottomMargin != newMargin) {
                        it.bottomMargin = newMargin
                        bottomBar.layoutParams = it
                    }
                }

                // Adjust bottom padding of NoScrollViewPager
                with(binding.pager as NoScrollViewPager) {
                    // Keeps the other three paddings and sets the bottom to baseOffset plus the
                    // same inset the bar's margin uses.
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        baseOffset + bottomInset
                    )
                }

                return insets
            }
        }
    }
}
