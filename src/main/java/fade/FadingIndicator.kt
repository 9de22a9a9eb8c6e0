package fade

import android.graphics.drawable.Drawable

/** An indicator that fades its drawable in: the animator sets the alpha and keeps the progress. */
interface FadingIndicator {
    val fadeTarget: Drawable
    var fadeProgress: Float
}
