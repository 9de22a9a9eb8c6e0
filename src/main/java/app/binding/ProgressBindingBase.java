/*
 * Reorders its constructor arguments for ViewDataBinding: object first, view second, count last.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBindingBase extends ViewDataBinding {

    public ProgressBindingBase(int n, View view, Object object) {
        super(object, view, n);
    }
}
