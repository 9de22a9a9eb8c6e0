/*
 * Binds a TimeTaskViewState to the timer screen. One icon switches between two drawables according
 * to the view model's expanded flag, and taps on four icons are routed back into the view model.
 * Calling setViewModel or changing the expanded field sets a dirty bit and requests a rebind.
 * executeBindings then takes and clears the bits, re-registers the expanded field and reloads the
 * icon, and it attaches the click listeners after a full invalidation. Each listener carries a
 * numeric id, and onClick dispatches on that id either to post true to a view-model event or to
 * toggle expanded.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.peldelin.todolist.plan.wish.timetask.ui.view.ProgressRing;
import com.peldelin.todolist.plan.wish.ui.widget.CapsuleTabView;

import app.callback.ClickHandler;
import app.callback.ClickListener;
import app.resources.DrawableLoader;
import app.timetask.TimeTaskViewState;

public final class TimerTaskBindingImpl extends TimerTaskBinding implements ClickHandler {
  /**
   * Slots 5 to 11 are listed by id. Slots 0 to 4 are absent, and they are exactly the five views
   * whose tags the constructor resets.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // 1: expanded field changed, 2: view model set, 4: everything invalidated
  public long mDirtyFlags = -1L;

  // handler callbacks
  public final ClickListener mCallback10;

  public final ClickListener mCallback12;

  public final ClickListener mCallback11;

  public final ClickListener mCallback9;

  static {
    sViewsWithIds.put(2131361998, 5);
    sViewsWithIds.put(2131362081, 6);
    sViewsWithIds.put(2131362173, 7);
    sViewsWithIds.put(2131363483, 8);
    sViewsWithIds.put(2131363478, 9);
    sViewsWithIds.put(2131363479, 10);
    sViewsWithIds.put(2131363270, 11);
  }

  public TimerTaskBindingImpl(View root) {
    // The array built from the root, the slot count 12 and the id table is handed to the private
    // constructor.
    this(root, androidx.databinding.t_2.j(root, 12, sViewsWithIds));
  }

  private TimerTaskBindingImpl(View root, Object[] views) {
    // Slot order differs from parameter order: for example, iconOne is slot 5 and rootLayout is
    // slot 0. A layout change must keep these indices and sViewsWithIds in step.
    super(root, (ImageView) views[5]
        , (ImageView) views[3]
        , (ImageView) views[1]
        , (ImageView) views[2]
        , (CapsuleTabView) views[6]
        , (ConstraintLayout) views[0]
        , (ProgressRing) views[7]
        , (ImageView) views[4]
        , (LinearLayout) views[11]
        , (TextView) views[9]
        , (TextView) views[10]
        , (TextView) views[8]
        );
    // Resets the tags of slots 0 to 4, the views that are not listed in sViewsWithIds.
    this.iconTwo.setTag(null);
    this.iconThree.setTag(null);
    this.iconFour.setTag(null);
    this.rootLayout.setTag(null);
    this.iconFive.setTag(null);
    setRootTag(root);
    // listeners
    mCallback10 = new ClickListener(this, 4);
    // Together with the line above, ids 4, 2, 3 and 1 end up on iconFive, iconFour, iconTwo and
    // iconThree in executeBindings, and onClick branches on these ids.
    mCallback12 = new ClickListener(this, 2);
    mCallback11 = new ClickListener(this, 3);
    mCallback9 = new ClickListener(this, 1);
    // Marks everything dirty so that the first bind both loads the icon and attaches the
    // listeners.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Sets bit 4 alone. Since 4 & 7 is non-zero the icon is reloaded, and since 4 & 4 is
        // non-zero the listeners are attached; this method is the only writer of bit 4.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (7 == variableId) {
      // Id 7 is the view-model variable; a value of another type throws ClassCastException.
      setViewModel((TimeTaskViewState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(TimeTaskViewState viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        // ORs in bit 2, so an expanded-field change that is already pending is kept.
        mDirtyFlags |= 2L;
    }
    // This property id matches the id accepted by setVariable.
    notifyPropertyChanged(7);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the expanded field that executeBindings registers.
        return onChangeViewModelExpanded((ObservableField) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelExpanded(ObservableField viewModelExpanded, int fieldId) {
    // Field id 0 is the whole-object change that ObservableField.set reports; any other id is
    // ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Takes the flags and clears them under the lock, so a change that arrives during the bind
      // sets fresh bits and leads to another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TimeTaskViewState viewModel = mViewModel;
    Drawable viewModelExpandedDrawable = null;

    // Any of bits 1, 2 or 4 recomputes the icon. Example: after setViewModel the flags are 2, and
    // 2 & 7 = 2, so the icon is reloaded but the listeners are not reattached.
    if ((dirtyFlags & 7) != 0) {
        ObservableField viewModelExpanded = null;
        Boolean viewModelExpandedGet = null;

        if (viewModel != null) {
            viewModelExpanded = viewModel.expanded;
        }
        // Registering on every pass moves the slot-0 listener to the current view model's field,
        // or drops it when there is no view model.
        updateRegistration(0, viewModelExpanded);

        if (viewModelExpanded != null) {
            viewModelExpandedGet = (Boolean) viewModelExpanded.get();
        }

        // A null view model or a null value unboxes to false, which selects the drawable in the
        // else branch.
        boolean viewModelExpandedGetBoolean = ViewDataBinding.safeUnbox(viewModelExpandedGet);
        if ((dirtyFlags & 7) != 0) {
            if (viewModelExpandedGetBoolean) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        Context context;
        int drawableId;
        if (viewModelExpandedGetBoolean) {
            context = iconFour.getContext();
            drawableId = 2131231209;
        } else {
            context = iconFour.getContext();
            drawableId = 2131231210;
        }
        // Both branches use iconFour's context; only the drawable id differs between them.
        viewModelExpandedDrawable = DrawableLoader.getDrawable(context, drawableId);
    }
    // Bit 4 is set only by invalidateAll, so a new view model does not reattach the listeners. The
    // listeners read mViewModel at the moment of the tap instead.
    if ((dirtyFlags & 4) != 0) {
        this.iconTwo.setOnClickListener(mCallback11);
        this.iconThree.setOnClickListener(mCallback9);
        this.iconFour.setOnClickListener(mCallback12);
        this.iconFive.setOnClickListener(mCallback10);
    }
    if ((dirtyFlags & 7) != 0) {
        this.iconFour.setImageDrawable(viewModelExpandedDrawable);
    }
  }

  // Listener Stub Implementations
  @Override
  public final void onClick(View callbackArg, int clickHandlerId) {

      if (clickHandlerId == 4) {

            // The view model is read when the tap happens, so a tap before one is set does
            // nothing.
            TimeTaskViewState viewModel = mViewModel;
            if (viewModel != null) {

                Boolean value = true;
                // Passes true through imageClickEvent.k; iconFive carries this handler id.
                viewModel.imageClickEvent.k(value);
            }
      } else if (clickHandlerId == 2) {

            TimeTaskViewState viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField viewModelExpanded = viewModel.expanded;
                Boolean viewModelExpandedGet = (Boolean) viewModelExpanded.get();
                // A null value counts as false, so the first tap on an unset value expands.
                boolean viewModelExpandedGetBoolean = viewModelExpandedGet != null ? viewModelExpandedGet.booleanValue() : false;

                // Flip the expanded state and report the new value
                if (viewModelExpandedGetBoolean) {
                    Boolean value = false;
                    // The event receives the new value before the field changes. Setting the field
                    // then reaches onFieldChange, which sets bit 1 so that the next bind swaps the
                    // icon.
                    viewModel.expandedEvent.k(value);
                    viewModelExpanded.set(value);
                }
                else {
                    Boolean value = true;
                    viewModel.expandedEvent.k(value);
                    viewModelExpanded.set(value);
                }
            }
      } else if (clickHandlerId == 3) {

            TimeTaskViewState viewModel = mViewModel;
            if (viewModel != null) {

                Boolean value = true;
                // Reached from taps on iconTwo, which carries id 3.
                viewModel.leftClickEvent.k(value);
            }
      } else if (clickHandlerId == 1) {

            TimeTaskViewState viewModel = mViewModel;
            if (viewModel != null) {

                Boolean value = true;
                // Reached from taps on iconThree, which carries id 1.
                viewModel.rightClickEvent.k(value);
            }
      }
  }
}
