package androidx.databinding;

import android.view.View;

/**
 * DataBindingUtil's mapper under its short names: a = the app's mapper, whose b gives the binding
 * for a view inflated from a layout.
 */
public final class e_2 {
    public static final Mapper a = new Mapper();

    private e_2() {
    }

    public static final class Mapper {
        Mapper() {
        }

        public ViewDataBinding b(View view, int layoutId) {
            return DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, layoutId);
        }
    }
}
