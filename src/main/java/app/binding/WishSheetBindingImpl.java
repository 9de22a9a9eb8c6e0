/*
 * Concrete wish sheet binding with a single dirty bit. invalidateAll sets the bit and requests a
 * rebind, hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldelin.todolist.plan.wish.ui.widget.CapsuleTabView;
import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton;

public final class WishSheetBindingImpl extends WishSheetBinding {
  /**
   * Nine view ids paired with slots 1 to 9; slot 0 is not listed.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags;

  static {
    sViewsWithIds.put(2131363304, 1);
    sViewsWithIds.put(2131361958, 2);
    sViewsWithIds.put(2131363247, 3);
    sViewsWithIds.put(2131361982, 4);
    sViewsWithIds.put(2131362079, 5);
    sViewsWithIds.put(2131363212, 6);
    sViewsWithIds.put(2131362991, 7);
    sViewsWithIds.put(2131362990, 8);
    sViewsWithIds.put(2131362992, 9);
  }

  public WishSheetBindingImpl(View root,
      CircleIconButton backButton, TextView titleText,
      CapsuleTabView tabView, LinearLayout firstContainer,
      LinearLayout secondContainer, LinearLayout thirdContainer,
      ConstraintLayout rootLayout, TextView subtitleText,
      RelativeLayout headerLayout) {
    super(root, backButton, titleText, tabView, firstContainer, secondContainer, thirdContainer, rootLayout, subtitleText, headerLayout);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Any non-zero value would do here, because hasPendingBindings only tests for zero.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Reads while holding the same lock the writers take, so a 64-bit write from another thread
      // is seen whole.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
      // Every id is accepted and the value discarded, so setVariable never returns false.
      return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so field changes never mark this binding dirty.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }
}
