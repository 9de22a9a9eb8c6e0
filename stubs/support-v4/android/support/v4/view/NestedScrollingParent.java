// Stand-in for the old Android support library (com.android.support, not served by Maven Central):
// only the type that the served SmartRefreshLayout (refresh-layout-kernel 2.1.0, built on the
// support library) names as its supertype, so the layout's public kernel can be called at compile
// time. Nothing in the app creates a SmartRefreshLayout, so no other support class is needed.
package android.support.v4.view;

/** A parent that takes part in nested scrolling (marker only; the layout brings its own methods). */
public interface NestedScrollingParent {
}
