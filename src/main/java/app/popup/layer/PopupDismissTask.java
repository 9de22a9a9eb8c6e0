/*
 * Runnable that, when run, checks the wrapped PopupLayer's e.f() and calls its f0() only when that
 * returns true. The variant fixed at construction picks a switch branch. Every branch, including
 * default, does the same check and call, so any int value behaves alike.
 */
package app.popup.layer;

import per.goweii.layer.popup.PopupLayer;

public final class PopupDismissTask implements Runnable {
    public final int variant;
    public final PopupLayer layer;

    public PopupDismissTask(PopupLayer popupLayer, int i) {
        this.variant = i;
        this.layer = popupLayer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                PopupLayer popupLayer = this.layer;
                // When e.f() returns false, run returns without doing anything.
                if (popupLayer.e.f()) {
                    popupLayer.f0();
                    return;
                }
                return;
            case 1:
                PopupLayer popupLayer2 = this.layer;
                if (popupLayer2.e.f()) {
                    popupLayer2.f0();
                    return;
                }
                return;
            case 2:
                PopupLayer popupLayer3 = this.layer;
                if (popupLayer3.e.f()) {
                    popupLayer3.f0();
                    return;
                }
                return;
            default:
                PopupLayer popupLayer4 = this.layer;
                if (popupLayer4.e.f()) {
                    popupLayer4.f0();
                    return;
                }
                return;
        }
    }
}
