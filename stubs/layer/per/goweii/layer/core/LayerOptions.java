// Stand-in for the Layer library (goweii, per.goweii.layer): no registry serves it. Only the members
// that the app calls, written from those callers.
package per.goweii.layer.core;

/** Options of a layer; j is the callback kept for its swipe (null until one is set). */
public final class LayerOptions {
    public Layer.Callback j;
}
