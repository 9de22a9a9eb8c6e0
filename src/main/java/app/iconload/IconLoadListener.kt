package app.iconload

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target that shows the loaded icon in the view and then runs the callback (kind 1: the
 * habit icon whose bitmap the caller renders next).
 */
class IconLoadListener(
    @JvmField val kind: Int,
    view: ImageView,
    @JvmField val function: () -> Unit,
) : DrawableImageViewTarget(view) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
        function()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        function()
    }
}
