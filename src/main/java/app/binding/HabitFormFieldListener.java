/*
 * Copies one value from a BreatheSettingsBinding into its VelleNoViewModel on each data-binding
 * onChange. Mode 0 stores the inverse of radioSix's checked state in targetEnabled, mode 1 copies
 * amountInput into coinsText, and any other mode copies goalInput into targetNumText.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;

import app.velleno.callbacks.VelleNoViewModel;

public final class HabitFormFieldListener implements InverseBindingListener {

   public final int mode;
   public final BreatheSettingsBinding owner;

   public HabitFormFieldListener(BreatheSettingsBinding owner, int mode) {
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
            // The value is inverted: checked radioSix writes false. HabitFormToggleListener mode 0
            // writes radioSeven unchanged, so a checked radioSeven writes true.
            boolean selected = binding.radioSix.isChecked();
            habitFormViewModel = binding.viewModel;
            if (habitFormViewModel != null) {
               ObservableField completeTimes = habitFormViewModel.targetEnabled;
               if (completeTimes != null) {
                  completeTimes.set(!selected);
               }
            }
            // Without break, mode 0 would fall into case 1 and also overwrite coinsText.
            break;
         case 1:
            binding = this.owner;
            textValue = com.bumptech.glide.e_2.p(binding.amountInput);
            habitFormViewModel = binding.viewModel;
            if (habitFormViewModel != null) {
               ObservableField coins = habitFormViewModel.coinsText;
               if (coins != null) {
                  coins.set(textValue);
               }
            }
            break;
         default:
            binding = this.owner;
            // Any value except 0 and 1, negatives included, reaches this branch.
            textValue = com.bumptech.glide.e_2.p(binding.goalInput);
            habitFormViewModel = binding.viewModel;
            if (habitFormViewModel != null) {
               ObservableField targetNumText = habitFormViewModel.targetNumText;
               if (targetNumText != null) {
                  targetNumText.set(textValue);
               }
            }
      }
   }
}
