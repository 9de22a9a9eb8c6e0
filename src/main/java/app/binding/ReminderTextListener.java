/*
 * Copies nameInput or targetInput from a DetailFormBinding, used through its ReminderFormBinding
 * fields, into an EditWishViewModel on each data-binding onChange. Mode 0 writes wishContent; any
 * other mode writes durationMinutes. A null model or field skips the write.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;

import app.wish.edit.EditWishViewModel;

public final class ReminderTextListener implements InverseBindingListener {

   public final int mode;
   public final DetailFormBinding owner;

   public ReminderTextListener(DetailFormBinding owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public void onChange() {
      switch (this.mode) {
         case 0:
            ReminderFormBinding binding = this.owner;
            // The view passes through e_2.p before the model check, so this call runs even when
            // nothing receives its result.
            String wishContent = com.bumptech.glide.e_2.p(binding.nameInput);
            EditWishViewModel wishViewModel = binding.viewModel;
            if (wishViewModel != null) {
               ObservableField content = wishViewModel.wishContent;
               if (content != null) {
                  content.set(wishContent);
               }
            }
            // Without this return, mode 0 would fall into default and also overwrite
            // durationMinutes with targetInput's value.
            return;
         default:
            binding = this.owner;
            String durationMinutes = com.bumptech.glide.e_2.p(binding.targetInput);
            wishViewModel = binding.viewModel;
            if (wishViewModel != null) {
               ObservableField targetMinutes = wishViewModel.durationMinutes;
               if (targetMinutes != null) {
                  targetMinutes.set(durationMinutes);
               }
            }
      }
   }
}
