/*
 * Declares the view references and the view-model slot for a home screen layout: back, add and
 * settings buttons, a content frame, an empty-state view, a tag tab list, the root layout and a
 * title. A subclass supplies the views through the constructor and must implement setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton;
import com.peldelin.todolist.plan.wish.ui.widget.HomeEmptyStateView;
import com.lp.common.uimodule.tagtab.TagTabListView;

import app.habits.ui2.HomeViewModel;

public abstract class HomeBinding extends ViewDataBinding {
  public static final int NONE;

  /**
   * Public and non-final; nothing in this class assigns it, so it starts out null.
   */
  public HomeViewModel mViewModel;

  public final CircleIconButton backButton;

  public final CircleIconButton addButton;

  public final FrameLayout contentFrame;

  public final HomeEmptyStateView emptyStateView;

  public final CircleIconButton settingsButton;

  public final TagTabListView tagTabList;

  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  static {
    NONE = 0;
  }

  public HomeBinding(View _root,
      CircleIconButton backButton, CircleIconButton addButton,
      FrameLayout contentFrame, HomeEmptyStateView emptyStateView,
      CircleIconButton settingsButton, TagTabListView tagTabList,
      ConstraintLayout rootLayout, TextView titleText) {
    // A local field count of three reserves three observable slots for the subclass to register
    // values in.
    super(null, _root, 3);
    this.backButton = backButton;
    this.addButton = addButton;
    this.contentFrame = contentFrame;
    this.emptyStateView = emptyStateView;
    this.settingsButton = settingsButton;
    this.tagTabList = tagTabList;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  public abstract void setViewModel(HomeViewModel viewModel);
}
