package app.ui.shape;

import E3.j_2;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Supplies the outline of a ShapeableImageView from its shape drawable.
 */
public final class ShapeOutlineProvider extends ViewOutlineProvider {

    /**
     * One Rect is reused for every call and overwritten from m each time, so its old contents
     * never matter.
     */
    public final Rect outlineRect;
    public final ShapeableImageView shapeView;

    public ShapeOutlineProvider(ShapeableImageView shapeView) {
        this.outlineRect = new Rect();
        this.shapeView = shapeView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // Without t nothing is written into the Outline; it is left exactly as passed in.
        if (shapeView.t == null) {
            return;
        }
        // The shape drawable is created lazily from the shape appearance
        if (shapeView.s == null) {
            // s is built from t only on the first call that finds it missing, then reused.
            shapeView.s = new j_2(shapeView.t);
        }

        shapeView.m.round(outlineRect);
        // The bounds go on s before its outline is read, so the outline follows the current rect.
        shapeView.s.setBounds(outlineRect);
        shapeView.s.getOutline(outline);
    }
}
