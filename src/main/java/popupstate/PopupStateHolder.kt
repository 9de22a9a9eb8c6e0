package popupstate

import android.view.View

/** The popup whose [fadingView] fades in and out with the animation. */
class PopupStateHolder(@JvmField val fadingView: View)
