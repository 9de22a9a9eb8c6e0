/*
 * Observer that, for each non-null DiscountRespDto it receives, builds a DiscountDialog. The
 * dialog's message is a string resource formatted with the response's discount amount. The dialog
 * is shown on the main activity's fragment manager under the tag discountDialog. Null values are
 * ignored.
 */
package app.dialog.habit;

import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity;
import com.peldelin.todolist.plan.wish.ui.dialog.DiscountDialog;
import com.peldelin.todolist.plan.wish.data.web.DiscountRespDto;

import app.text.TextFormat;

public final class DiscountObserver implements androidx.lifecycle.Observer {
   public final MainActivity activity;

   public DiscountObserver(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object obj) {
      // The unchecked cast means any non-null value that is not a DiscountRespDto throws
      // ClassCastException.
      DiscountRespDto discountRespDto = (DiscountRespDto)obj;
      if (discountRespDto != null) {
         DiscountDialog discountDialog = new DiscountDialog();
         discountDialog.message = TextFormat.format(
            HabitsApplication.instance.getString(2132017505), discountRespDto.getData().getDiscountAmt()
         );
         discountDialog.show(this.activity.getSupportFragmentManager(), "discountDialog");
      }
   }
}
