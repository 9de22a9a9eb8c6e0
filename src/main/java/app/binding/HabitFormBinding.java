/*
 * Holds the habit form's view references and the VelleNoViewModel they bind to, for a concrete
 * subclass to complete. The constructor stores each view parameter in its field. The four
 * HabitForm listeners read nine EditText fields, four RadioButtons and viewModel, and write the
 * values into the model. Five extra view fields declared at the end are not set by this
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.velleno.callbacks.VelleNoViewModel;

import com.example.breatheview.BreatheView;
import com.google.android.material.card.MaterialCardView;
import com.warkiz.widget.IndicatorSeekBar;

import top.limuyang2.shadowlayoutlib.ShadowConstraintLayout;

/**
 * Abstract holder for the habit form's views plus the VelleNoViewModel they bind to. Each view
 * field is final and set exactly once in the constructor, so a view reference cannot change for
 * the life of the binding. Subclasses supply setViewModel.
 */
public abstract class HabitFormBinding extends androidx.databinding.t_2 {

   public final BreatheView breatheView;
   public final ConstraintLayout bodyLayout;
   public final ShadowConstraintLayout shadowContainer;
   public final TextView firstLabel;
   public final TextView secondLabel;
   public final TextView thirdLabel;
   public final TextView fourthLabel;
   public final TextView fifthLabel;
   public final TextView sixthLabel;
   public final TextView seventhLabel;
   public final ShadowConstraintLayout shadowFooter;
   public final FrameLayout frameOne;
   public final FrameLayout frameTwo;
   public final ImageView iconOne;
   public final ImageView iconTwo;
   public final ImageView iconThree;
   public final RecyclerView listOne;
   public final RecyclerView listTwo;
   public final RecyclerView listThree;
   public final ConstraintLayout panelOne;
   public final FrameLayout frameThree;
   public final ConstraintLayout panelTwo;
   public final MaterialCardView cardView;
   public final ConstraintLayout panelThree;
   public final ConstraintLayout panelFour;
   public final ConstraintLayout panelFive;
   public final ConstraintLayout panelSix;
   public final ImageView iconFour;
   public final ImageView iconFive;
   public final RadioButton radioOne;
   public final RadioButton radioTwo;
   /**
    * When checked, HabitFormActionListener mode 0 stores false in targetNonInterruptible.
    */
   public final RadioButton radioThree;
   /**
    * When checked, HabitFormCheckListener mode 0 stores true in targetNonInterruptible. This is
    * the partner of radioThree.
    */
   public final RadioButton radioFour;
   public final RadioButton radioFive;
   /**
    * When checked, HabitFormFieldListener mode 0 stores false in targetEnabled.
    */
   public final RadioButton radioSix;
   /**
    * When checked, HabitFormToggleListener mode 0 stores true in targetEnabled. This is the
    * partner of radioSix.
    */
   public final RadioButton radioSeven;
   public final RadioButton radioEight;
   public final RadioButton radioNine;
   public final ImageView iconSix;
   public final ConstraintLayout panelSeven;
   public final ImageView iconSeven;
   public final ImageView iconEight;
   public final ImageView iconNine;
   public final TextView labelOne;
   public final TextView labelTwo;
   public final TextView labelThree;
   /**
    * Not final and not set by the constructor, so it stays null until assigned. Every HabitForm
    * listener skips its write while it is null.
    */
   public VelleNoViewModel viewModel;
   public final ConstraintLayout headerLayout;
   public final IndicatorSeekBar progressSeekBar;
   /**
    * HabitFormActionListener mode 1 copies this view into content.
    */
   public final EditText nameInput;
   /**
    * HabitFormCheckListener mode 1 copies this view into description.
    */
   public final EditText noteInput;
   public final TextView hintText;
   /**
    * HabitFormFieldListener mode 1 copies this view into coinsText.
    */
   public final EditText amountInput;
   /**
    * HabitFormToggleListener mode 1 copies this view into targetFinishRewardText.
    */
   public final EditText startInput;
   /**
    * HabitFormActionListener mode 2 copies this view into recordCountText.
    */
   public final EditText recordCountInput;
   /**
    * HabitFormCheckListener's default branch copies this view into reduceCoinText.
    */
   public final EditText unitInput;
   /**
    * HabitFormFieldListener's default branch copies this view into targetNumText.
    */
   public final EditText goalInput;
   /**
    * HabitFormToggleListener's default branch copies this view into durationText.
    */
   public final EditText limitInput;
   /**
    * HabitFormActionListener's default branch copies this view into customizeDayText.
    */
   public final EditText keywordInput;
   public final RadioGroup radioGroupOne;
   public final RadioGroup radioGroupTwo;
   public final LinearLayout linearBox;

   /**
    * The parameter order differs from the field declaration order; for example, headerLayout comes
    * first here but is declared later. Callers must follow this list, because many parameters
    * share a type and a swap would still compile.
    */
   public HabitFormBinding(View root, ConstraintLayout headerLayout, BreatheView breatheView,
         ConstraintLayout bodyLayout, ShadowConstraintLayout shadowContainer, TextView firstLabel,
         TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel,
         TextView sixthLabel, TextView seventhLabel, ShadowConstraintLayout shadowFooter,
         IndicatorSeekBar progressSeekBar, EditText nameInput, EditText noteInput, TextView hintText,
         EditText amountInput, EditText startInput, EditText recordCountInput, EditText unitInput,
         EditText goalInput, EditText limitInput, EditText keywordInput, FrameLayout frameOne,
         FrameLayout frameTwo, ImageView iconOne, ImageView iconTwo, ImageView iconThree,
         RecyclerView listOne, RecyclerView listTwo, RecyclerView listThree, ConstraintLayout panelOne,
         FrameLayout frameThree, ConstraintLayout panelTwo, MaterialCardView cardView,
         ConstraintLayout panelThree, ConstraintLayout panelFour, ConstraintLayout panelFive,
         ConstraintLayout panelSix, LinearLayout linearBox, ImageView iconFour, ImageView iconFive,
         RadioButton radioOne, RadioButton radioTwo, RadioButton radioThree, RadioButton radioFour,
         RadioButton radioFive, RadioGroup radioGroupOne, RadioButton radioSix, RadioButton radioSeven,
         RadioGroup radioGroupTwo, RadioButton radioEight, RadioButton radioNine, ImageView iconSix,
         ConstraintLayout panelSeven, ImageView iconSeven, ImageView iconEight, ImageView iconNine,
         TextView labelOne, TextView labelTwo, TextView labelThree) {
      // Java requires the superclass call first, so the superclass constructor runs while all
      // fields here are still null.
      super(26, root, null);
      this.headerLayout = headerLayout;
      this.breatheView = breatheView;
      this.bodyLayout = bodyLayout;
      this.shadowContainer = shadowContainer;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.thirdLabel = thirdLabel;
      this.fourthLabel = fourthLabel;
      this.fifthLabel = fifthLabel;
      this.sixthLabel = sixthLabel;
      this.seventhLabel = seventhLabel;
      this.shadowFooter = shadowFooter;
      this.progressSeekBar = progressSeekBar;
      this.nameInput = nameInput;
      this.noteInput = noteInput;
      this.hintText = hintText;
      this.amountInput = amountInput;
      this.startInput = startInput;
      this.recordCountInput = recordCountInput;
      this.unitInput = unitInput;
      this.goalInput = goalInput;
      this.limitInput = limitInput;
      this.keywordInput = keywordInput;
      this.frameOne = frameOne;
      this.frameTwo = frameTwo;
      this.iconOne = iconOne;
      this.iconTwo = iconTwo;
      this.iconThree = iconThree;
      this.listOne = listOne;
      this.listTwo = listTwo;
      this.listThree = listThree;
      this.panelOne = panelOne;
      this.frameThree = frameThree;
      this.panelTwo = panelTwo;
      this.cardView = cardView;
      this.panelThree = panelThree;
      this.panelFour = panelFour;
      this.panelFive = panelFive;
      this.panelSix = panelSix;
      this.linearBox = linearBox;
      this.iconFour = iconFour;
      this.iconFive = iconFive;
      this.radioOne = radioOne;
      this.radioTwo = radioTwo;
      this.radioThree = radioThree;
      this.radioFour = radioFour;
      this.radioFive = radioFive;
      this.radioGroupOne = radioGroupOne;
      this.radioSix = radioSix;
      this.radioSeven = radioSeven;
      this.radioGroupTwo = radioGroupTwo;
      this.radioEight = radioEight;
      this.radioNine = radioNine;
      this.iconSix = iconSix;
      this.panelSeven = panelSeven;
      this.iconSeven = iconSeven;
      this.iconEight = iconEight;
      this.iconNine = iconNine;
      this.labelOne = labelOne;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
   }

   /**
    * Each subclass decides how the model is stored; the listeners read the viewModel field
    * directly, not through any getter.
    */
   public abstract void setViewModel(VelleNoViewModel viewModel);

   /** The animation-tips row and the coin icons that the legacy editor and ClickRouter kind 7 read; the layout's implementation assigns them. */
   public android.view.View lyAnim, animContent, animIndicator;
   /**
    * These, like lyAnim, animContent and animIndicator, are neither final nor set by the
    * constructor, so they stay null until assigned and can be reassigned at any time.
    */
   public ImageView coinIconOne, coinIconTwo;
}
