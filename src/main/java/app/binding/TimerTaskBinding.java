/*
 * Declares the views of a timer task screen (five icons, a capsule tab, a progress ring, a control
 * container and three text lines) together with the TimeTaskViewState they show. The constructor
 * stores the views supplied by the subclass and reserves one observable slot. setViewModel is left
 * to the subclass, and the getters at the end expose some of the views under other names.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.peldelin.todolist.plan.wish.timetask.ui.view.ProgressRing;
import com.peldelin.todolist.plan.wish.ui.widget.CapsuleTabView;

import app.timetask.TimeTaskViewState;

public abstract class TimerTaskBinding extends ViewDataBinding {
  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final ImageView iconFour;

  public final CapsuleTabView tabView;

  public final ConstraintLayout rootLayout;

  public final ProgressRing progressRing;

  public final ImageView iconFive;

  public final LinearLayout container;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView timeText;

  /**
   * TimerTaskBindingImpl reads this during each bind pass and again whenever a tap is handled; it
   * stays null until setViewModel stores a value.
   */
  public TimeTaskViewState mViewModel;

  public TimerTaskBinding(View _root,
      ImageView iconOne, ImageView iconTwo,
      ImageView iconThree, ImageView iconFour, CapsuleTabView tabView,
      ConstraintLayout rootLayout, ProgressRing progressRing,
      ImageView iconFive, LinearLayout container, TextView titleText,
      TextView subtitleText, TextView timeText) {
    // Reserves one observable slot; the implementation registers the view model's expanded field
    // in slot 0.
    super(null, _root, 1);
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.tabView = tabView;
    this.rootLayout = rootLayout;
    this.progressRing = progressRing;
    this.iconFive = iconFive;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
  }

  public abstract void setViewModel(TimeTaskViewState viewModel);

  // The screen parts under the names the landscape sizing (app.task.TaskRunnable kind 3) uses:
  // the back button at the top, the status and subtitle lines, and the row of control buttons.
  public View getTopBar() {
    return iconOne;
  }

  public TextView getAimProgressText() {
    return titleText;
  }

  public TextView getRestTimeText() {
    return subtitleText;
  }

  public LinearLayout getControlPanel() {
    return container;
  }
}
