package hosting

import android.view.View

/** Holds the view an animated decoration is anchored to; its parent is redrawn on each frame. */
interface AnchorHolder {
    val anchor: View
}
