// Stand-in for the Android-skin-support library (skin.support): no registry serves it. The app has
// no skin switching, so the one skin is the app's own resources. Only the members that the app calls.
package skin.support.widget;

/** A view that takes its resources again when the skin changes. */
public interface SkinCompatSupportable {
    void applySkin();
}
