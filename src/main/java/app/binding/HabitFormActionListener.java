/*
 * Copies one view value from a BreatheSettingsBinding into its VelleNoViewModel whenever data
 * binding calls onChange, using the owner through its HabitFormBinding fields. Together with
 * HabitFormCheckListener, HabitFormFieldListener and HabitFormToggleListener it covers the form's
 * inverse bindings: ten views and eight model fields. Two of this class's modes read a RadioButton
 * and the other two read an EditText.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;

import app.velleno.callbacks.VelleNoViewModel;

/**
 * Pushes one view value of a BreatheSettingsBinding back into VelleNoViewModel whenever data
 * binding reports a change. mode picks the pair: 0 is radioThree, 1 is nameInput to content, 2 is
 * recordCountInput to recordCountText. Any other value falls to keywordInput and customizeDayText.
 */
public final class HabitFormActionListener implements InverseBindingListener {

   /**
    * Fixed at construction. 0, 1 and 2 have their own branches, and every other value goes to
    * default.
    */
   public final int mode;
   public final BreatheSettingsBinding owner;

   public HabitFormActionListener(BreatheSettingsBinding owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public void onChange() {
      HabitFormBinding binding;
      String textValue;
      VelleNoViewModel habitFormViewModel;
      switch (this.mode) {
         case 0:
            binding = this.owner;
            // Two radio buttons share this model field. Here the value is inverted: checked
            // radioThree writes false and unchecked writes true. HabitFormCheckListener mode 0
            // writes radioFour's state as is, so a checked radioFour writes true.
            boolean selected = binding.radioThree.isChecked();
            habitFormViewModel = binding.viewModel;
            if (habitFormViewModel != null) {
               ObservableField completeTimes = habitFormViewModel.targetNonInterruptible;
               if (completeTimes != null) {
                  // The raw ObservableField accepts the autoboxed Boolean without a cast.
                  completeTimes.set(!selected);
               }
            }
            // Each break stops the case from falling into the next one, which would write a second
            // field from a different view.
            break;
         case 1:
            binding = this.owner;
            textValue = com.bumptech.glide.e_2.p(binding.nameInput);
            habitFormViewModel = binding.viewModel;
            if (habitFormViewModel != null) {
               ObservableField content = habitFormViewModel.content;
               if (content != null) {
                  content.set(textValue);
               }
            }
            break;
         case 2:
            binding = this.owner;
            // recordCountInput goes only to recordCountText; no other listener here touches that
            // field.
            textValue = com.bumptech.glide.e_2.p(binding.recordCountInput);
            habitFormViewModel = binding.viewModel;
            if (habitFormViewModel != null) {
               ObservableField recordCount = habitFormViewModel.recordCountText;
               if (recordCount != null) {
                  recordCount.set(textValue);
               }
            }
            break;
         default:
            binding = this.owner;
            // Any unlisted mode, for example 3 or -1, lands here and writes customizeDayText.
            textValue = com.bumptech.glide.e_2.p(binding.keywordInput);
            habitFormViewModel = binding.viewModel;
            if (habitFormViewModel != null) {
               ObservableField keyword = habitFormViewModel.customizeDayText;
               if (keyword != null) {
                  keyword.set(textValue);
               }
            }
      }
   }
}
