/*
 * Wraps a layout whose single referenced child is one RecyclerView, passed in through the
 * constructor; no observable slots are reserved.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {
  public static final int NONE;

  public final RecyclerView recyclerView;

  static {
    NONE = 0;
  }

  public RecyclerBinding(View _root, RecyclerView recyclerView) {
    super(null, _root, 0);
    this.recyclerView = recyclerView;
  }
}
