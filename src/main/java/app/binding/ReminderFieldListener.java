/*
 * Copies noteInput or unitInput from a DetailFormBinding, used through its ReminderFormBinding
 * fields, into an EditWishViewModel each time data binding calls onChange. Mode 0 writes
 * description; any other mode writes customDays. A null model or field skips the write.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;

import app.wish.edit.EditWishViewModel;

public final class ReminderFieldListener implements InverseBindingListener {

   public final int mode;
   public final DetailFormBinding owner;

   public ReminderFieldListener(DetailFormBinding owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public void onChange() {
      switch (this.mode) {
         case 0:
            ReminderFormBinding binding = this.owner;
            // e_2.p is applied to the view before the model check, so it runs even when there is
            // no model.
            String wishDescription = com.bumptech.glide.e_2.p(binding.noteInput);
            EditWishViewModel wishViewModel = binding.viewModel;
            if (wishViewModel != null) {
               ObservableField description = wishViewModel.description;
               if (description != null) {
                  description.set(wishDescription);
               }
            }
            // Without this return, mode 0 would fall into default and also overwrite customDays
            // with unitInput's value.
            return;
         default:
            binding = this.owner;
            String customDays = com.bumptech.glide.e_2.p(binding.unitInput);
            wishViewModel = binding.viewModel;
            if (wishViewModel != null) {
               ObservableField customDayCount = wishViewModel.customDays;
               if (customDayCount != null) {
                  customDayCount.set(customDays);
               }
            }
      }
   }
}
