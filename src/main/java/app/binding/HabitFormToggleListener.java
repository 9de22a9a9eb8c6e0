/*
 * Copies one value from a BreatheSettingsBinding into its VelleNoViewModel on each data-binding
 * onChange. Mode 0 stores radioSeven's checked state in targetEnabled, mode 1 copies startInput
 * into targetFinishRewardText, and any other mode copies limitInput into durationText.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;

import app.velleno.callbacks.VelleNoViewModel;

public final class HabitFormToggleListener implements InverseBindingListener {

   public final int mode;
   public final BreatheSettingsBinding owner;

   public HabitFormToggleListener(BreatheSettingsBinding owner, int mode) {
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
            // The value is stored unchanged: checked writes true. This pairs with
            // HabitFormFieldListener, which writes the inverse of radioSix's state to the same
            // field.
            boolean selected = binding.radioSeven.isChecked();
            habitFormViewModel = binding.viewModel;
            if (habitFormViewModel != null) {
               ObservableField completeTimes = habitFormViewModel.targetEnabled;
               if (completeTimes != null) {
                  completeTimes.set(selected);
               }
            }
            // Without break, mode 0 would continue into case 1 and also overwrite
            // targetFinishRewardText.
            break;
         case 1:
            binding = this.owner;
            // e_2.p is applied before the model check, so it runs even when the result is dropped.
            textValue = com.bumptech.glide.e_2.p(binding.startInput);
            habitFormViewModel = binding.viewModel;
            if (habitFormViewModel != null) {
               ObservableField targetFinishRewardText = habitFormViewModel.targetFinishRewardText;
               if (targetFinishRewardText != null) {
                  targetFinishRewardText.set(textValue);
               }
            }
            break;
         default:
            binding = this.owner;
            // Every mode other than 0 and 1 lands here.
            textValue = com.bumptech.glide.e_2.p(binding.limitInput);
            habitFormViewModel = binding.viewModel;
            if (habitFormViewModel != null) {
               ObservableField durationText = habitFormViewModel.durationText;
               if (durationText != null) {
                  durationText.set(textValue);
               }
            }
      }
   }
}
