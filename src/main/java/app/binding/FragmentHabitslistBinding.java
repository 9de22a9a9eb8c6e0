/*
 * Binds the habit list tab's views through HomeBinding's constructor and tracks one dirty bit for
 * the view model. Setting the view model or invalidating raises the bit and calls requestRebind;
 * executeBindings only clears it and touches no view, so hasPendingBindings reads false after each
 * pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton;
import com.peldelin.todolist.plan.wish.ui.widget.HomeEmptyStateView;
import com.lp.common.uimodule.tagtab.TagTabListView;

import app.habits.ui2.HomeViewModel;

/**
 * The habit list tab's binding (layout fragment_habitslist, R.layout.home), built by the app's
 * binding mapper. The views are found by id; the fragment drives them itself, so a rebind only
 * clears the pending flags.
 */
public final class FragmentHabitslistBinding extends HomeBinding {
  /**
   * Maps each view id to its index among the layout's bound views; filled once by the static
   * block.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Read and written only under this object's lock; bit 1 means a rebind is due.
   */
  public long mDirtyFlags;

  static {
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.settings_button, 3);
    sViewsWithIds.put(R.id.back_button, 4);
    sViewsWithIds.put(R.id.add_button, 5);
    sViewsWithIds.put(R.id.tag_tab_list, 6);
    sViewsWithIds.put(R.id.content_frame, 7);
    sViewsWithIds.put(R.id.empty_state_view, 8);
  }

  public FragmentHabitslistBinding(View root, CircleIconButton backButton, CircleIconButton addButton,
      FrameLayout contentFrame, HomeEmptyStateView emptyStateView, CircleIconButton settingsButton,
      TagTabListView tagTabList, ConstraintLayout rootLayout, TextView titleText) {
    super(root, backButton, addButton, contentFrame, emptyStateView, settingsButton, tagTabList,
        rootLayout, titleText);
  }

  @Override
  public void setViewModel(HomeViewModel viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment rather than OR, because invalidation sets the single known bit.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any HomeViewModel is taken whatever variableId is; anything else returns false.
    if (variable instanceof HomeViewModel) {
      setViewModel((HomeViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so no field change asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }
}
