package app.adapter

import com.google.android.material.behavior.SwipeDismissBehavior

/** The behavior's swipe direction (set by setSwipeDirection; the library keeps no public getter). */
internal val SwipeDismissBehavior<*>.o: Int
    get() = SwipeDismissBehavior::class.java.getDeclaredField("swipeDirection").let {
        it.isAccessible = true
        it.getInt(this)
    }
