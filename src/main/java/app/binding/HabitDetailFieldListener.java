/*
 * Pushes user edits from noteField or unitField of a HabitEditorBinding into the matching
 * ObservableField of its VelleNoViewModel whenever data binding calls onChange. The mode fixed at
 * construction picks the pair, and a null model or null field turns the call into a no-op.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;

import app.velleno.callbacks.VelleNoViewModel;

/**
 * Copies a HabitEditorBinding view's text into VelleNoViewModel on each data-binding
 * change. Mode 0 sends noteField to targetFinishRewardText; every other mode sends unitField to
 * targetNumText.
 */
public final class HabitDetailFieldListener implements InverseBindingListener {

   /**
    * Only 0 selects noteField; every other int, negatives included, selects unitField.
    */
   public final int mode;
   public final HabitEditorBinding owner;

   public HabitDetailFieldListener(HabitEditorBinding owner, int mode) {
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
            // The view is passed to e_2.p before the model is checked, so this call happens even
            // when the result is discarded.
            textValue = com.bumptech.glide.e_2.p(binding.noteField);
            habitDetailViewModel = binding.viewModel;
            if (habitDetailViewModel != null) {
               ObservableField reward = habitDetailViewModel.targetFinishRewardText;
               if (reward != null) {
                  reward.set(textValue);
               }
            }
            // Ends mode 0 here; without it execution would fall into default and also overwrite
            // targetNumText with unitField's value.
            return;
         default:
            binding = this.owner;
            textValue = com.bumptech.glide.e_2.p(binding.unitField);
            habitDetailViewModel = binding.viewModel;
            if (habitDetailViewModel != null) {
               ObservableField targetNumText = habitDetailViewModel.targetNumText;
               if (targetNumText != null) {
                  targetNumText.set(textValue);
               }
            }
      }
   }
}
