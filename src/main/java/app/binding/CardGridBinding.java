/*
 * Holds direct references to the views of a card layout: a frame, a title, a material card with an
 * icon, five divider views, fourteen constraint-layout rows and two text labels. A subclass
 * supplies every view through the constructor. The constructor passes the root view up to
 * ViewDataBinding and stores the rest in final fields, so callers reach each view through a field
 * instead of looking it up. The binding declares no variables and no observable slots.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class CardGridBinding extends ViewDataBinding {
  /**
   * Assigned in the static block instead of at the declaration, so it is not a compile-time
   * constant and reads of it are not inlined into other classes.
   */
  public static final int NONE;

  public final FrameLayout rootFrame;

  public final TextView titleText;

  public final MaterialCardView cardView;

  public final ImageView iconView;

  public final View dividerOne;

  public final View dividerTwo;

  public final View dividerThree;

  public final View dividerFour;

  public final View dividerFive;

  public final ConstraintLayout rowOne;

  public final ConstraintLayout rowTwo;

  public final ConstraintLayout rowThree;

  public final ConstraintLayout rowFour;

  public final ConstraintLayout rowFive;

  public final ConstraintLayout rowSix;

  public final ConstraintLayout rowSeven;

  public final ConstraintLayout rowEight;

  public final ConstraintLayout rowNine;

  public final ConstraintLayout rowTen;

  public final ConstraintLayout rowEleven;

  public final ConstraintLayout rowTwelve;

  public final ConstraintLayout rowThirteen;

  public final ConstraintLayout rowFourteen;

  public final AppCompatTextView labelOne;

  public final AppCompatTextView labelTwo;

  static {
    NONE = 0;
  }

  /**
   * Each argument is stored unchanged in the field of the same name; nothing is checked for null,
   * so a null view is kept as is.
   */
  public CardGridBinding(View _root,
      FrameLayout rootFrame, TextView titleText,
      MaterialCardView cardView, ImageView iconView, View dividerOne,
      View dividerTwo, View dividerThree, View dividerFour,
      View dividerFive, ConstraintLayout rowOne,
      ConstraintLayout rowTwo, ConstraintLayout rowThree,
      ConstraintLayout rowFour, ConstraintLayout rowFive,
      ConstraintLayout rowSix, ConstraintLayout rowSeven,
      ConstraintLayout rowEight, ConstraintLayout rowNine,
      ConstraintLayout rowTen, ConstraintLayout rowEleven,
      ConstraintLayout rowTwelve, ConstraintLayout rowThirteen,
      ConstraintLayout rowFourteen, AppCompatTextView labelOne,
      AppCompatTextView labelTwo) {
    // Passes no binding component and a local field count of zero, so this binding reserves no
    // slots for observable values.
    super(null, _root, 0);
    this.rootFrame = rootFrame;
    this.titleText = titleText;
    this.cardView = cardView;
    this.iconView = iconView;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.rowEight = rowEight;
    this.rowNine = rowNine;
    this.rowTen = rowTen;
    this.rowEleven = rowEleven;
    this.rowTwelve = rowTwelve;
    this.rowThirteen = rowThirteen;
    this.rowFourteen = rowFourteen;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
  }
}
