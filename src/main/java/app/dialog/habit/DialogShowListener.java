/*
 * Runs when a dialog is shown, to prepare an edge-to-edge layout. Modes 0 and 1 treat target as a
 * BottomSheetDialog. They turn off decor fitting of system windows and set the navigation bar
 * colour to 0, which is fully transparent. They then bind an InsetsPaddingListener to the
 * design_bottom_sheet view, seeded with that view's current padding, and request insets dispatch
 * for it. Any other mode treats target as a View and only requests insets dispatch. The two sheet
 * modes differ only in the mode code passed to the listener.
 */
package app.dialog.habit;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity;
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity;
import com.peldelin.todolist.plan.wish.ui.dialog.DelayTaskDialogActivity;

import java.util.ArrayList;
import java.util.WeakHashMap;

import app.view.ViewCache;
import app.view.ViewInsetsBinder;
import app.view.ViewInsetsDispatcher;
import app.window.WindowHelper;

public final class DialogShowListener implements DialogInterface.OnShowListener {
   /**
    * Dialogs and views both implement KeyEvent.Callback, so one field can hold either. onShow
    * casts it according to mode, and a mismatched pairing throws ClassCastException.
    */
   public final KeyEvent.Callback target;

   public final int mode;

   public DialogShowListener(KeyEvent.Callback target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onShow(DialogInterface dialogInterface) {
      switch (this.mode) {
         case 0: {
            int offset = ModularHabitDataActivity.DEFAULT_OFFSET;
            BottomSheetDialog dialog = (BottomSheetDialog)this.target;
            Window window = dialog.getWindow();
            // When the window is null, only the window changes are skipped; the sheet still gets
            // its insets listener.
            if (window != null) {
               WindowHelper.setDecorFitsSystemWindows(window, false);
               window.setNavigationBarColor(0);
            }

            View sheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (sheet != null) {
               // The padding is read before any insets handling is bound, so the listener receives
               // the sheet's padding as it was laid out.
               int paddingLeft = sheet.getPaddingLeft();
               int paddingTop = sheet.getPaddingTop();
               int paddingRight = sheet.getPaddingRight();
               int paddingBottom = sheet.getPaddingBottom();
               InsetsPaddingListener listener = new InsetsPaddingListener(paddingLeft, paddingTop, paddingRight, paddingBottom, 0);
               WeakHashMap views = ViewCache.views;
               ViewInsetsBinder.bind(sheet, listener);
               // Binding comes before the request, so any insets dispatched in response reach the
               // new listener.
               ViewInsetsDispatcher.request(sheet);
            }
            return;
         }
         case 1: {
            int offset = ModularWishDataActivity.DEFAULT_OFFSET;
            BottomSheetDialog dialog = (BottomSheetDialog)this.target;
            Window window = dialog.getWindow();
            if (window != null) {
               WindowHelper.setDecorFitsSystemWindows(window, false);
               window.setNavigationBarColor(0);
            }

            View sheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (sheet != null) {
               int paddingLeft = sheet.getPaddingLeft();
               int paddingTop = sheet.getPaddingTop();
               int paddingRight = sheet.getPaddingRight();
               int paddingBottom = sheet.getPaddingBottom();
               InsetsPaddingListener listener = new InsetsPaddingListener(paddingLeft, paddingTop, paddingRight, paddingBottom, 1);
               WeakHashMap views = ViewCache.views;
               ViewInsetsBinder.bind(sheet, listener);
               ViewInsetsDispatcher.request(sheet);
            }
            return;
         }
         default: {
            ArrayList pendingDelayBeans = DelayTaskDialogActivity.pendingDelayBeans;
            WeakHashMap views = ViewCache.views;
            // In this mode target must be a View; no listener is bound here, only the insets
            // request is made.
            ViewInsetsDispatcher.request(((View)this.target));
            return;
         }
      }
   }
}
