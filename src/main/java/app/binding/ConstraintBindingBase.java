package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.t_2;

/**
 * Base of the bindings whose only field is the root ConstraintLayout (itemview_wishedit,
 * itemview_wishlist); the layout binds no variables.
 */
public abstract class ConstraintBindingBase extends t_2 {
    public final ConstraintLayout rootLayout;

    public ConstraintBindingBase(View root, ConstraintLayout rootLayout) {
        super(0, root, null);
        this.rootLayout = rootLayout;
    }
}
