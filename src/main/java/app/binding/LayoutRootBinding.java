/*
 * Base for bindings whose only declared view is a root ConstraintLayout, stored once in
 * rootLayout; it passes 0 and null as the other super arguments.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.t_2;

public abstract class LayoutRootBinding extends t_2 {
    public final ConstraintLayout rootLayout;

    public LayoutRootBinding(View root, ConstraintLayout rootlayout) {
        super(0, root, null);
        this.rootLayout = rootlayout;
    }
}
