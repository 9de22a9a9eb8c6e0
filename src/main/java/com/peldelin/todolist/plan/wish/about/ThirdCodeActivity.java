/*
 * Activity that sets its content from a layout resource and passes one child view and itself to
 * attachView. getView returns another child looked up by ID, or null if it is absent.
 */
package com.peldelin.todolist.plan.wish.about;

import android.os.Bundle;
import android.view.View;

import app.base2.BaseActivity;

public final class ThirdCodeActivity extends BaseActivity {
   @Override
   public final View getView() {
      return this.findViewById(2131363076);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(2131558462);
      this.attachView(this.findViewById(2131362163), this);
   }
}
