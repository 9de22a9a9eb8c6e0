/*
 * Click listener that closes the BottomSheetDialog it was built with. The type code selects a
 * branch, and every branch, default included, ends by dismissing the dialog. Cases 0 and 2 first
 * read a static offset from an activity class.
 */
package app.dialog.habit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity;
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity;

public final class BottomSheetDismissListener implements View.OnClickListener {
   /**
    * Values other than 0, 1 and 2 fall to the default case, which also dismisses.
    */
   public final int type;
   public final BottomSheetDialog dialog;

   public BottomSheetDismissListener(BottomSheetDialog bottomSheetDialog, int i) {
      this.type = i;
      this.dialog = bottomSheetDialog;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0: {
            int offset = ModularHabitDataActivity.DEFAULT_OFFSET;
            this.dialog.dismiss();
            return;
         }
         case 1:
            this.dialog.dismiss();
            return;
         case 2: {
            int offset = ModularWishDataActivity.DEFAULT_OFFSET;
            this.dialog.dismiss();
            return;
         }
         default:
            this.dialog.dismiss();
            return;
      }
   }
}
