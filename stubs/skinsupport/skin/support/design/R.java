// Stand-in for the Android-skin-support library (skin.support): no registry serves it. The app has
// no skin switching, so the one skin is the app's own resources. Only the members that the app calls.
package skin.support.design;

/** The design skin module's resources are Material's. */
public final class R {
    public static final class style {
        public static final int Widget_Design_BottomNavigationView = com.google.android.material.R.style.Widget_Design_BottomNavigationView;
    }
}
