/*
 * Concrete recycler binding that tracks one dirty bit and binds nothing. invalidateAll sets the
 * bit and requests a rebind, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBindingImpl extends RecyclerBinding {
  /**
   * Holds a single view id, mapped to slot 1.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags;

  static {
    sViewsWithIds.put(2131363308, 1);
  }

  public RecyclerBindingImpl(View root, RecyclerView recyclerView) {
    super(root, recyclerView);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
      // Returns true for any id and ignores the value, so setVariable never returns false.
      return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }
}
