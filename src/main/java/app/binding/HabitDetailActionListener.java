/*
 * Pushes user edits from two EditText views of a HabitEditorBinding into its VelleNoViewModel each
 * time data binding calls onChange. The mode passed to the constructor fixes which view-and-field
 * pair an instance serves, so each pair needs its own instance. HabitDetailFieldListener and
 * HabitDetailTextListener have the same shape and cover four more EditText fields of
 * HabitDetailBinding.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;

import app.velleno.callbacks.VelleNoViewModel;

/**
 * Copies a HabitEditorBinding view's text into VelleNoViewModel on each data-binding
 * change. Mode 0 sends nameField to coinsText; every other mode sends targetField to
 * reduceCoinText.
 */
public final class HabitDetailActionListener implements InverseBindingListener {

   /**
    * Any value other than 0, including negative ones, takes the default branch.
    */
   public final int mode;
   public final HabitEditorBinding owner;

   public HabitDetailActionListener(HabitEditorBinding owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public void onChange() {
      HabitDetailBinding binding;
      String textValue;
      VelleNoViewModel habitDetailViewModel;
      switch (this.mode) {
         case 0:
            binding = this.owner;
            // e_2.p runs on the view before the viewModel check, so it is called even when no
            // model will receive its result.
            String coins = com.bumptech.glide.e_2.p(binding.nameField);
            habitDetailViewModel = binding.viewModel;
            // A null model or a null field drops the change silently, with no exception and no
            // later retry.
            if (habitDetailViewModel != null) {
               ObservableField coinsText = habitDetailViewModel.coinsText;
               if (coinsText != null) {
                  coinsText.set(coins);
               }
            }
            // Without this return, case 0 would fall through into default and also overwrite
            // reduceCoinText with targetField's value.
            return;
         default:
            binding = this.owner;
            textValue = com.bumptech.glide.e_2.p(binding.targetField);
            habitDetailViewModel = binding.viewModel;
            if (habitDetailViewModel != null) {
               ObservableField reduceCoinText = habitDetailViewModel.reduceCoinText;
               if (reduceCoinText != null) {
                  reduceCoinText.set(textValue);
               }
            }
      }
   }
}
