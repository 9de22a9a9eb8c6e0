/*
 * Holds the habit detail screen's view references and the VelleNoViewModel they bind to, for a
 * concrete subclass to complete. The constructor takes every view as a parameter and stores each
 * one in its matching field. HabitDetailActionListener, HabitDetailFieldListener and
 * HabitDetailTextListener read six of the EditText fields and viewModel from this class, so their
 * writes land in whatever model is assigned here. The getters at the end expose a few fields under
 * other names.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.velleno.callbacks.VelleNoViewModel;

import com.google.android.material.card.MaterialCardView;
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HabitTypeCapsuleView;
import com.peldelin.todolist.plan.wish.ui.widget.CapsuleTabView;
import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton;
import com.lp.common.uimodule.switcher.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Abstract holder for the habit detail views plus the VelleNoViewModel they bind to. View
 * fields are final and set once in the constructor; only viewModel can change later.
 */
public abstract class HabitDetailBinding extends androidx.databinding.t_2 {

   public final CircleIconButton closeButton;
   public final FrameLayout contentFrame;
   public final LinearLayout topLayout;
   public final TextView titleLabel;
   public final LinearLayout middleLayout;
   public final CapsuleTabView capsuleTab;
   public final LinearLayout sectionLayout;
   /**
    * Returned by getCardExtraRecordDisabled.
    */
   public final MaterialCardView cardOne;
   /**
    * Returned by getCardExtraPunchRewardFollow.
    */
   public final MaterialCardView cardTwo;
   /**
    * Returned by getCardExtraPunchRewardCustom.
    */
   public final MaterialCardView cardThree;
   public final LinearLayout rowOne;
   public final LinearLayout rowTwo;
   public final LinearLayout rowThree;
   public final FrameLayout frameFour;
   public final FrameLayout frameFive;
   public final FrameLayout frameSix;
   public final FrameLayout frameSeven;
   public final FrameLayout frameEight;
   /**
    * HabitDetailActionListener mode 0 copies this view's value into coinsText.
    */
   public final EditText nameField;
   /**
    * HabitDetailFieldListener mode 0 copies this view's value into targetFinishRewardText.
    */
   public final EditText noteField;
   /**
    * HabitDetailTextListener mode 0 copies this view's value into extraPunchReward.
    */
   public final EditText startField;
   /**
    * getTitleField returns this field, so callers using that getter and callers reading endField
    * reach the same view.
    */
   public final EditText endField;
   /**
    * HabitDetailActionListener with any non-zero mode copies this view's value into
    * reduceCoinText.
    */
   public final EditText targetField;
   /**
    * HabitDetailFieldListener with any non-zero mode copies this view's value into targetNumText.
    */
   public final EditText unitField;
   /**
    * HabitDetailTextListener with any non-zero mode copies this view's value into durationText.
    */
   public final EditText goalField;
   public final HabitTypeCapsuleView typeCapsule;
   public final ImageView iconOne;
   public final ImageView iconTwo;
   public final ImageView iconThree;
   public final ImageView iconFour;
   public final ImageView iconFive;
   public final MaterialCardView cardFour;
   public final LinearLayout rowFour;
   public final LinearLayout rowFive;
   public final LinearLayout rowSix;
   public final LinearLayout rowSeven;
   public final RadioButton radioOne;
   public final RadioButton radioTwo;
   public final RadioButton radioThree;
   public final RadioButton radioFour;
   public final RadioButton radioFive;
   public final RadioButton radioSix;
   public final RadioGroup radioGroup;
   public final IndicatorSeekBar seekBar;
   public final ConstraintLayout panelLayout;
   /**
    * Returned by getSwitchNonInterruptible.
    */
   public final SwitchButton switchOne;
   public final SwitchButton switchTwo;
   public final SwitchButton switchThree;
   public final SwitchButton switchFour;
   public final TextView labelOne;
   public final RelativeLayout relativeLayout;
   public final TextView labelTwo;
   public final TextView labelThree;
   public final TextView labelFour;
   public final TextView labelFive;
   public final TextView labelSix;
   public final TextView labelSeven;
   public final TextView labelEight;
   public final TextView labelNine;
   /**
    * Returned by getTvCoinLabel.
    */
   public final TextView labelTen;
   public final TextView labelEleven;
   /**
    * Returned by getTvNonInterruptibleHint.
    */
   public final TextView labelTwelve;
   /**
    * The constructor does not set this field, so it is null until something assigns it. The
    * HabitDetail listeners check it for null and skip their write when it is null.
    */
   public VelleNoViewModel viewModel;

   /**
    * Many parameters share a type: seven EditTexts, six RadioButtons, four SwitchButtons and
    * thirteen TextViews. Swapping two arguments of the same type still compiles but stores the
    * wrong view in a field, so callers must keep this exact order.
    */
   public HabitDetailBinding(View root, CircleIconButton closeButton, FrameLayout contentFrame, LinearLayout topLayout,
                             TextView titleLabel, LinearLayout middleLayout, CapsuleTabView capsuleTab, LinearLayout sectionLayout,
                             MaterialCardView cardOne, MaterialCardView cardTwo, MaterialCardView cardThree, LinearLayout rowOne,
                             LinearLayout rowTwo, LinearLayout rowThree, FrameLayout frameFour, FrameLayout frameFive,
                             FrameLayout frameSix, FrameLayout frameSeven, FrameLayout frameEight, EditText nameField,
                             EditText noteField, EditText startField, EditText endField, EditText targetField, EditText unitField,
                             EditText goalField, HabitTypeCapsuleView typeCapsule, ImageView iconOne, ImageView iconTwo,
                             ImageView iconThree, ImageView iconFour, ImageView iconFive, MaterialCardView cardFour,
                             LinearLayout rowFour, LinearLayout rowFive, LinearLayout rowSix, LinearLayout rowSeven,
                             RadioButton radioOne, RadioButton radioTwo, RadioButton radioThree, RadioButton radioFour,
                             RadioButton radioFive, RadioButton radioSix, RadioGroup radioGroup, IndicatorSeekBar seekBar,
                             ConstraintLayout panelLayout, SwitchButton switchOne, SwitchButton switchTwo, SwitchButton switchThree,
                             SwitchButton switchFour, TextView labelOne, RelativeLayout relativeLayout, TextView labelTwo,
                             TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix, TextView labelSeven,
                             TextView labelEight, TextView labelNine, TextView labelTen, TextView labelEleven, TextView labelTwelve) {
      // Java requires the superclass call first, so the superclass constructor runs while every
      // field declared here is still null.
      super(23, root, null);
      this.closeButton = closeButton;
      this.contentFrame = contentFrame;
      this.topLayout = topLayout;
      this.titleLabel = titleLabel;
      this.middleLayout = middleLayout;
      this.capsuleTab = capsuleTab;
      this.sectionLayout = sectionLayout;
      this.cardOne = cardOne;
      this.cardTwo = cardTwo;
      this.cardThree = cardThree;
      this.rowOne = rowOne;
      this.rowTwo = rowTwo;
      this.rowThree = rowThree;
      this.frameFour = frameFour;
      this.frameFive = frameFive;
      this.frameSix = frameSix;
      this.frameSeven = frameSeven;
      this.frameEight = frameEight;
      this.nameField = nameField;
      this.noteField = noteField;
      this.startField = startField;
      this.endField = endField;
      this.targetField = targetField;
      this.unitField = unitField;
      this.goalField = goalField;
      this.typeCapsule = typeCapsule;
      this.iconOne = iconOne;
      this.iconTwo = iconTwo;
      this.iconThree = iconThree;
      this.iconFour = iconFour;
      this.iconFive = iconFive;
      this.cardFour = cardFour;
      this.rowFour = rowFour;
      this.rowFive = rowFive;
      this.rowSix = rowSix;
      this.rowSeven = rowSeven;
      this.radioOne = radioOne;
      this.radioTwo = radioTwo;
      this.radioThree = radioThree;
      this.radioFour = radioFour;
      this.radioFive = radioFive;
      this.radioSix = radioSix;
      this.radioGroup = radioGroup;
      this.seekBar = seekBar;
      this.panelLayout = panelLayout;
      this.switchOne = switchOne;
      this.switchTwo = switchTwo;
      this.switchThree = switchThree;
      this.switchFour = switchFour;
      this.labelOne = labelOne;
      this.relativeLayout = relativeLayout;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
      this.labelFour = labelFour;
      this.labelFive = labelFive;
      this.labelSix = labelSix;
      this.labelSeven = labelSeven;
      this.labelEight = labelEight;
      this.labelNine = labelNine;
      this.labelTen = labelTen;
      this.labelEleven = labelEleven;
      this.labelTwelve = labelTwelve;
   }

   /**
    * Each subclass decides how the model is stored. The HabitDetail listeners read the viewModel
    * field directly, so an implementation that does not assign that field leaves their writes with
    * no target.
    */
   public abstract void setViewModel(VelleNoViewModel viewModel);

   // The names the habit editor (VelleNoV2Activity) reads these views under.
   public MaterialCardView getCardExtraRecordDisabled() { return cardOne; }
   public MaterialCardView getCardExtraPunchRewardFollow() { return cardTwo; }
   public MaterialCardView getCardExtraPunchRewardCustom() { return cardThree; }
   public EditText getTitleField() { return endField; }
   public TextView getTvCoinLabel() { return labelTen; }
   public TextView getTvNonInterruptibleHint() { return labelTwelve; }
   public SwitchButton getSwitchNonInterruptible() { return switchOne; }
}
