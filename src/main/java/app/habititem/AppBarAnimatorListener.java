/*
 * Applies each frame of a float animation to an app bar's drawables, with the mode fixed at
 * construction choosing how. Mode 0 passes the raw animated value to the held drawable and, when
 * the layout's G drawable has the same type, to that one too. Any other mode truncates the value
 * to an int and uses it as the held drawable's alpha.
 */
package app.habititem;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;

import app.adapter.J_2;

import java.util.Iterator;

public final class AppBarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final E3.j_2 shapeDrawable;
    /**
     * 0 selects the pass-through branch. Every other value, negative ones included, takes the
     * alpha branch.
     */
    public final int mode;
    public final AppBarLayout layout;

    public AppBarAnimatorListener(AppBarLayout layout, E3.j_2 shapeDrawable, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.shapeDrawable = shapeDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        E3.j_2 shapeDrawable = this.shapeDrawable;
        AppBarLayout layout = this.layout;
        switch (mode) {
            case 0: {
                final int i = AppBarLayout.J;
                // The animator must produce Float values, or this cast throws ClassCastException.
                final float floatValue = (Float) animator.getAnimatedValue();
                shapeDrawable.l(floatValue);
                final Drawable lifted = layout.G;
                // The instanceof check also skips a null G, so only a drawable of the held type
                // receives the value.
                if (lifted instanceof E3.j_2) {
                    ((E3.j_2) lifted).l(floatValue);
                }
                final Iterator iterator = layout.C.iterator();
                if (iterator.hasNext()) {
                    throw J_2.f(iterator);
                }
                return;
            }
            default: {
                final int i = AppBarLayout.J;
                // The fraction is truncated, not rounded. For example 127.9 becomes alpha 127.
                final int intValue = (int) ((Float) animator.getAnimatedValue()).floatValue();
                shapeDrawable.setAlpha(intValue);
                for (final Object listener : layout.C) {
                    if (listener != null) {
                        throw new ClassCastException();
                    }
                    final ColorStateList color = shapeDrawable.c.c;
                    if (color != null) {
                        color.withAlpha(intValue).getDefaultColor();
                        throw null;
                    }
                }
                return;
            }
        }
    }
}
