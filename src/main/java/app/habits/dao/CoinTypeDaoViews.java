/*
 * Holds a container view, a child view, a key-listened view and a focus listener in untyped
 * fields; clearListeners detaches both listeners and isAttachedToContainer checks where the child
 * sits.
 */
package app.habits.dao;

import android.view.View;

import predraw.FocusListener;
import predraw.ViewDataBindingBase;

// A view and its focus listener, as R8 had merged them into CoinTypeDao; split out of it, nothing
// in the app calls it.
public final class CoinTypeDaoViews {
    public Object database;
    public Object updateAdapter;
    public Object deleteByIdStatement;
    public Object deleteByUuidStatement;
    public Object deleteAllStatement;

    /**
     * A view in deleteAllStatement loses its key listener and deleteByIdStatement is cleared. The
     * focus listener is removed only while the container's ViewTreeObserver is alive, since a dead
     * observer throws, but the field is dropped either way.
     */
    public void clearListeners() {
        View view = (View) this.deleteAllStatement;
        if (view != null) {
            view.setOnKeyListener(null);
            this.deleteByIdStatement = null;
        }
        FocusListener focusListener = (FocusListener) this.deleteByUuidStatement;
        if (focusListener != null) {
            if (((ViewDataBindingBase) this.database).getViewTreeObserver().isAlive()) {
                ((ViewDataBindingBase) this.database).getViewTreeObserver().removeOnGlobalFocusChangeListener((FocusListener) this.deleteByUuidStatement);
            }
            this.deleteByUuidStatement = null;
        }
    }

    public boolean isAttachedToContainer() {
        // True only when both views are set and the child's direct parent is the container itself,
        // compared by identity.
        View view = (View) this.updateAdapter;
        return (view == null || ((ViewDataBindingBase) this.database) == null || view.getParent() != ((ViewDataBindingBase) this.database)) ? false : true;
    }

}
