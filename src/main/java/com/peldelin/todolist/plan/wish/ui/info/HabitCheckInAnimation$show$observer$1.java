package com.peldelin.todolist.plan.wish.ui.info;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Only onStop does anything. It cancels the animation view's animation each time the owner stops, and
 * every other callback is left empty.
 */
public final class HabitCheckInAnimation$show$observer$1 implements DefaultLifecycleObserver {

    public final LottieAnimationView animationView;

    public HabitCheckInAnimation$show$observer$1(LottieAnimationView lottieAnimationView) {
        this.animationView = lottieAnimationView;
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        this.animationView.cancelAnimation();
    }
}
