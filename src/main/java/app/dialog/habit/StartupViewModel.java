/*
 * ViewModel holding two flags, dialogShown and ratingShown, both starting false.
 */
package app.dialog.habit;

public final class StartupViewModel extends androidx.lifecycle.ViewModel {
   public boolean dialogShown;
   public boolean ratingShown;
}
