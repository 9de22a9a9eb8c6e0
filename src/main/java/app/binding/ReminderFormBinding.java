/*
 * Holds the wish reminder form's view references and the EditWishViewModel they bind to, for a
 * concrete subclass to complete. The constructor stores each view parameter in its field.
 * ReminderFieldListener and ReminderTextListener read nameInput, noteInput, targetInput, unitInput
 * and viewModel from it and write the input values into the model.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.wish.edit.EditWishViewModel;

import com.google.android.material.card.MaterialCardView;

import top.limuyang2.shadowlayoutlib.ShadowConstraintLayout;

public abstract class ReminderFormBinding extends androidx.databinding.t_2 {

   public final TextView titleLabel;
   public final ConstraintLayout headerLayout;
   public final ShadowConstraintLayout shadowContainer;
   public final TextView firstLabel;
   public final TextView secondLabel;
   public final TextView thirdLabel;
   public final TextView fourthLabel;
   public final TextView fifthLabel;
   public final TextView sixthLabel;
   public final TextView seventhLabel;
   public final ShadowConstraintLayout shadowFooter;
   /**
    * ReminderTextListener mode 0 copies this view into wishContent.
    */
   public final EditText nameInput;
   /**
    * ReminderFieldListener mode 0 copies this view into description.
    */
   public final EditText noteInput;
   public final EditText startInput;
   public final EditText endInput;
   /**
    * ReminderTextListener with any non-zero mode copies this view into durationMinutes.
    */
   public final EditText targetInput;
   /**
    * ReminderFieldListener with any non-zero mode copies this view into customDays.
    */
   public final EditText unitInput;
   public final ImageView iconOne;
   public final ImageView iconTwo;
   public final ConstraintLayout panelOne;
   public final MaterialCardView cardView;
   public final ConstraintLayout panelTwo;
   public final ConstraintLayout panelThree;
   public final ConstraintLayout panelFour;
   public final RadioButton radioOne;
   public final RadioButton radioTwo;
   public final RadioGroup radioGroupOne;
   public final RadioGroup radioGroupTwo;
   public final RadioButton radioThree;
   public final RadioButton radioFour;
   public final ConstraintLayout panelFive;
   public final TextView labelOne;
   public final ImageView iconThree;
   public final TextView labelTwo;
   /**
    * Not final and not set by the constructor, so it is null until assigned. Both Reminder
    * listeners skip their write while it is null.
    */
   public EditWishViewModel viewModel;

   /**
    * Several parameters share a type: seven EditTexts in a row, ten TextViews and four
    * RadioButtons. Swapping two of them compiles but stores the wrong view, so callers must keep
    * this order.
    */
   public ReminderFormBinding(View root, TextView titleLabel, ConstraintLayout headerLayout, ShadowConstraintLayout shadowContainer,
                              TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel,
                              TextView fifthLabel, TextView sixthLabel, TextView seventhLabel, ShadowConstraintLayout shadowFooter,
                              EditText nameInput, EditText noteInput, EditText startInput, EditText endInput, EditText targetInput,
                              EditText unitInput, ImageView iconOne, ImageView iconTwo, ConstraintLayout panelOne,
                              MaterialCardView cardView, ConstraintLayout panelTwo, ConstraintLayout panelThree,
                              ConstraintLayout panelFour, RadioButton radioOne, RadioButton radioTwo, RadioGroup radioGroupOne,
                              RadioGroup radioGroupTwo, RadioButton radioThree, RadioButton radioFour, ConstraintLayout panelFive,
                              TextView labelOne, ImageView iconThree, TextView labelTwo) {
      // The superclass call must run first, so the superclass constructor sees every field here
      // still null.
      super(19, root, null);
      this.titleLabel = titleLabel;
      this.headerLayout = headerLayout;
      this.shadowContainer = shadowContainer;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.thirdLabel = thirdLabel;
      this.fourthLabel = fourthLabel;
      this.fifthLabel = fifthLabel;
      this.sixthLabel = sixthLabel;
      this.seventhLabel = seventhLabel;
      this.shadowFooter = shadowFooter;
      this.nameInput = nameInput;
      this.noteInput = noteInput;
      this.startInput = startInput;
      this.endInput = endInput;
      this.targetInput = targetInput;
      this.unitInput = unitInput;
      this.iconOne = iconOne;
      this.iconTwo = iconTwo;
      this.panelOne = panelOne;
      this.cardView = cardView;
      this.panelTwo = panelTwo;
      this.panelThree = panelThree;
      this.panelFour = panelFour;
      this.radioOne = radioOne;
      this.radioTwo = radioTwo;
      this.radioGroupOne = radioGroupOne;
      this.radioGroupTwo = radioGroupTwo;
      this.radioThree = radioThree;
      this.radioFour = radioFour;
      this.panelFive = panelFive;
      this.labelOne = labelOne;
      this.iconThree = iconThree;
      this.labelTwo = labelTwo;
   }

   /**
    * Each subclass decides how the model is stored; the listeners read the viewModel field
    * directly.
    */
   public abstract void setViewModel(EditWishViewModel viewModel);
}
