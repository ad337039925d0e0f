/*
 * Chooses the insets controller by SDK level: level 30 and above gets InsetsControllerApi30 with
 * its view field also set, and lower levels get a MultiCallback built on the view.
 */
package app.core;

import android.os.Build;
import android.view.View;

public final class InsetsControllerHolder {
   public final MultiCallback controller;

   public InsetsControllerHolder(View view) {
      if (Build.VERSION.SDK_INT >= 30) {
         InsetsControllerApi30 api30Controller = new InsetsControllerApi30(view);
         api30Controller.view = view;
         this.controller = api30Controller;
      } else {
         this.controller = new MultiCallback(view);
      }
   }
}
