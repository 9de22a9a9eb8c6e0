package effects

import android.graphics.drawable.Drawable
import android.view.View

/** Two drawable layers that fade together on [hostView]. */
class FadingLayers(
    @JvmField val firstLayer: Drawable,
    @JvmField val secondLayer: Drawable,
    @JvmField val hostView: View,
)
