/*
 * Scroll listener for a view tree. On each scroll change it calls f0() on the held PopupLayer, but
 * only when that layer's e.f() returns true.
 */
package app.popup.layer;

import android.view.ViewTreeObserver;

import per.goweii.layer.popup.PopupLayer;

public final class PopupScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final PopupLayer p_layer;

    public PopupScrollListener(PopupLayer popupLayer) {
        this.p_layer = popupLayer;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        PopupLayer popupLayer = this.p_layer;
        // Calling getClass on d0()'s result throws NullPointerException if it is null; the
        // returned value itself is not used.
        popupLayer.d0().getClass();
        popupLayer.d0().getClass();
        if (popupLayer.e.f()) {
            popupLayer.f0();
        }
    }
}
