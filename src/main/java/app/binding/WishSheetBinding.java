/*
 * Holds references to the views of a wish sheet layout: a back button, title and subtitle text, a
 * capsule tab, three linear-layout containers, a header and the root layout. The constructor
 * stores the views supplied by the subclass in final fields, and no variables or observable slots
 * are declared.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.peldelin.todolist.plan.wish.ui.widget.CapsuleTabView;
import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton;

public abstract class WishSheetBinding extends ViewDataBinding {
  public final CircleIconButton backButton;

  public final TextView titleText;

  public final CapsuleTabView tabView;

  public final LinearLayout firstContainer;

  public final LinearLayout secondContainer;

  public final LinearLayout thirdContainer;

  public final ConstraintLayout rootLayout;

  public final TextView subtitleText;

  public final RelativeLayout headerLayout;

  /**
   * Each argument is stored unchanged in the field of the same name, without any null check.
   */
  public WishSheetBinding(View _root,
      CircleIconButton backButton, TextView titleText, CapsuleTabView tabView,
      LinearLayout firstContainer, LinearLayout secondContainer,
      LinearLayout thirdContainer, ConstraintLayout rootLayout,
      TextView subtitleText, RelativeLayout headerLayout) {
    // Zero observable slots; this binding only provides typed access to its views.
    super(null, _root, 0);
    this.backButton = backButton;
    this.titleText = titleText;
    this.tabView = tabView;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.rootLayout = rootLayout;
    this.subtitleText = subtitleText;
    this.headerLayout = headerLayout;
  }
}
