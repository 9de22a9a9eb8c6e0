package app.drawable

import android.graphics.drawable.Drawable

/** A drawable that animates between states; animate(true) moves it to its next frame. */
abstract class AnimatedContainerDrawable : Drawable() {
    abstract fun animate(animateToState: Boolean)
}
