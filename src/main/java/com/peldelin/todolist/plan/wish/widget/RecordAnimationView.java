package com.peldelin.todolist.plan.wish.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The check-in animation of the older habit list rows: a Lottie view under the short names the
 * adapter calls (c = cancel, g = is running, h = play) and its listener set reached as f.f.e, whose
 * listeners hear the animation's start, end and cancel.
 */
public class RecordAnimationView extends LottieAnimationView {
    public static final class Animation {
        public final Set<Animator.AnimatorListener> e = new LinkedHashSet<>();
    }

    public static final class Drawable {
        public final Animation f = new Animation();
    }

    public final Drawable f = new Drawable();

    public RecordAnimationView(Context context) {
        this(context, null);
    }

    public RecordAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (Animator.AnimatorListener l : f.f.e) l.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (Animator.AnimatorListener l : f.f.e) l.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (Animator.AnimatorListener l : f.f.e) l.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (Animator.AnimatorListener l : f.f.e) l.onAnimationRepeat(animation);
            }
        });
    }

    public void c() {
        cancelAnimation();
    }

    public boolean g() {
        return isAnimating();
    }

    public void h() {
        playAnimation();
    }
}
