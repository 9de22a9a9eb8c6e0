/*
 * Activity for an about screen. onCreate inflates a layout, looks up each required child view,
 * wraps the found views in an AboutBinding and shows the root. It then writes the app's version
 * name into the binding and sets click listeners and helper calls on the bound views. If any
 * required child is absent, no binding is built and a NullPointerException naming that child's
 * resource is thrown. getView returns the binding's root layout, or null until onCreate has built
 * the binding.
 */
package com.peldelin.todolist.plan.wish.about;

import app.util.AppUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.c_2;
import com.bumptech.glide.f_2;
import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton;

import app.habits.dao.UiUtils;
import app.base2.BaseActivity;
import app.dratevik.format.PurchaseCallback;
import listeners.AboutClickListener;

public final class AboutActivity extends BaseActivity {
   public static final int DEFAULT_INDEX = 0;
   /**
    * Views found in onCreate; null until every lookup succeeds, so each reader checks it before
    * use.
    */
   public AboutBinding binding;

   @Override
   public final View getView() {
      // Reads the field once into a local so the null check and the cast act on the same binding.
      AboutBinding binding = this.binding;
      return (ConstraintLayout)(binding != null ? binding.database : null);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Inflated with no parent and not attached; setContentView attaches the root only after
      // every lookup has succeeded.
      View view = this.getLayoutInflater().inflate(2131558428, null, false);
      // ID reported when a required child view is missing
      int missingId = 2131361900;
      // Each nested level first stores the ID it is about to look up in missingId, so a null
      // result leaves the nesting and reaches the throw with that ID. For example, if the first
      // two images exist but the third is missing, missingId still holds the third ID when the
      // throw runs.
      if ((ImageView)f_2.o(view, 2131361900) != null) {
         missingId = 2131361901;
         if ((ImageView)f_2.o(view, 2131361901) != null) {
            missingId = 2131361902;
            if ((ImageView)f_2.o(view, 2131361902) != null) {
               // The cast assumes the layout's top element is a ConstraintLayout; any other type
               // throws ClassCastException here.
               ConstraintLayout root = (ConstraintLayout)view;
               missingId = 2131362360;
               CircleIconButton btnBack = (CircleIconButton)f_2.o(view, 2131362360);
               if (btnBack != null) {
                  missingId = 2131362685;
                  LinearLayout llProduction = (LinearLayout)f_2.o(view, 2131362685);
                  if (llProduction != null) {
                     missingId = 2131362764;
                     ConstraintLayout clFacebook = (ConstraintLayout)f_2.o(view, 2131362764);
                     if (clFacebook != null) {
                        missingId = 2131362778;
                        ConstraintLayout clTwitter = (ConstraintLayout)f_2.o(view, 2131362778);
                        if (clTwitter != null) {
                           missingId = 2131362787;
                           ConstraintLayout clYoutube = (ConstraintLayout)f_2.o(view, 2131362787);
                           if (clYoutube != null) {
                              missingId = 2131362788;
                              if ((ConstraintLayout)f_2.o(view, 2131362788) != null) {
                                 missingId = 2131363414;
                                 TextView tvTitle = (TextView)f_2.o(view, 2131363414);
                                 if (tvTitle != null) {
                                    missingId = 2131363337;
                                    TextView tvVersion = (TextView)f_2.o(view, 2131363337);
                                    if (tvVersion != null) {
                                       missingId = 2131363399;
                                       TextView tvLabel = (TextView)f_2.o(view, 2131363399);
                                       if (tvLabel != null) {
                                          missingId = 2131363400;
                                          if ((TextView)f_2.o(view, 2131363400) != null) {
                                             // The root goes in as both of the first two
                                             // arguments; the other views follow in the order they
                                             // were looked up.
                                             this.binding = new AboutBinding(root, root, btnBack, llProduction, clFacebook, clTwitter, clYoutube, tvTitle, tvVersion, tvLabel);
                                             this.setContentView(root);
                                             AboutBinding current = this.binding;
                                             // Runs after setContentView has attached the root. It
                                             // passes this activity twice, the binding's
                                             // insertAdapter layout and false to c_2.F.
                                             c_2.F(
                                                this,
                                                current != null ? (ConstraintLayout)current.insertAdapter : null,
                                                this,
                                                false
                                             );
                                             // The version name is read once and written into the
                                             // binding's objectPool text view.
                                             String versionName = AppUtils.getVersionName(this);
                                             current = this.binding;
                                             if (current != null) {
                                                ((TextView)current.objectPool).setText(versionName);
                                             }

                                             // Each step re-reads the field and is skipped when it
                                             // is null. AboutClickListener gets this activity and
                                             // an index: 0 for the deleteAdapter button, then 1, 2
                                             // and 3 for the three layouts that follow.
                                             current = this.binding;
                                             if (current != null) {
                                                ((CircleIconButton)current.deleteAdapter).setOnClickListener(new AboutClickListener(this, 0));
                                             }

                                             current = this.binding;
                                             if (current != null) {
                                                ((ConstraintLayout)current.dataRewinders).setOnClickListener(new AboutClickListener(this, 1));
                                             }

                                             current = this.binding;
                                             if (current != null) {
                                                ((ConstraintLayout)current.imageHeaderParsers).setOnClickListener(new AboutClickListener(this, 2));
                                             }

                                             current = this.binding;
                                             if (current != null) {
                                                ((ConstraintLayout)current.transcoders).setOnClickListener(new AboutClickListener(this, 3));
                                             }

                                             // Calls UiUtils.getGoogleHandle, then passes the
                                             // resourceEncoders layout with false to f_2.F.
                                             current = this.binding;
                                             if (current != null) {
                                                LinearLayout production = (LinearLayout)current.resourceEncoders;
                                                UiUtils.getGoogleHandle();
                                                f_2.F(production, false);
                                             }

                                             // The cacheRegistry and registry text views are each
                                             // handed to f_2.l, with a PurchaseCallback built from
                                             // 11 and 12 respectively.
                                             current = this.binding;
                                             if (current != null) {
                                                f_2.l((TextView)current.cacheRegistry, new PurchaseCallback(11));
                                             }

                                             current = this.binding;
                                             if (current != null) {
                                                f_2.l((TextView)current.registry, new PurchaseCallback(12));
                                             }

                                             // Returning here skips the throw, which is reached
                                             // only when a lookup returned null.
                                             return;
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the stored ID into its full resource name for the message; an ID
      // unknown to the resources throws Resources.NotFoundException here instead.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
