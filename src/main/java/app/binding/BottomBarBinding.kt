package app.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** The main screen's bottom bar seen as four tabs, in page order, each a container and its icon. */
abstract class BottomBarBinding {
    abstract val firstTab: ConstraintLayout
    abstract val firstTabIcon: View
    abstract val secondTab: ConstraintLayout
    abstract val secondTabIcon: View
    abstract val thirdTab: ConstraintLayout
    abstract val thirdTabIcon: View
    abstract val fourthTab: ConstraintLayout
    abstract val fourthTabIcon: View
}
