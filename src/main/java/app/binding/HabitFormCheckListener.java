/*
 * Writes either a radio button's checked state or an EditText's value from a
 * BreatheSettingsBinding into its VelleNoViewModel on each data-binding onChange. Mode 0 stores
 * radioFour's state in targetNonInterruptible, mode 1 copies noteInput into description, and any
 * other mode copies unitInput into reduceCoinText.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;

import app.velleno.callbacks.VelleNoViewModel;

/**
 * Its mode 0 and HabitFormActionListener's mode 0 both write targetNonInterruptible, with opposite
 * meanings for their buttons.
 */
public final class HabitFormCheckListener implements InverseBindingListener {

   public final int mode;
   public final BreatheSettingsBinding owner;

   public HabitFormCheckListener(BreatheSettingsBinding owner, int mode) {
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
            // The value is stored unchanged: checked writes true. HabitFormActionListener inverts
            // radioThree for the same field.
            boolean selected = binding.radioFour.isChecked();
            habitFormViewModel = binding.viewModel;
            if (habitFormViewModel != null) {
               ObservableField completeTimes = habitFormViewModel.targetNonInterruptible;
               if (completeTimes != null) {
                  completeTimes.set(selected);
               }
            }
            // Without break, mode 0 would continue into case 1 and also overwrite description.
            break;
         case 1:
            binding = this.owner;
            // The view goes through e_2.p before the model check, so this call runs even when
            // there is no model.
            textValue = com.bumptech.glide.e_2.p(binding.noteInput);
            habitFormViewModel = binding.viewModel;
            if (habitFormViewModel != null) {
               ObservableField description = habitFormViewModel.description;
               if (description != null) {
                  description.set(textValue);
               }
            }
            break;
         default:
            binding = this.owner;
            textValue = com.bumptech.glide.e_2.p(binding.unitInput);
            habitFormViewModel = binding.viewModel;
            if (habitFormViewModel != null) {
               ObservableField reduceCoinText = habitFormViewModel.reduceCoinText;
               if (reduceCoinText != null) {
                  reduceCoinText.set(textValue);
               }
            }
      }
   }
}
