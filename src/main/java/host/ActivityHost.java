package host;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the China channel (login, recommended apps) that hands its root view and its
 * window / status-bar setup to the shared static helpers.
 */
public interface ActivityHost {

    /** The screen's root view (R.id.rootLayout). */
    View getRootLayout();

    /** Status-bar icons follow the page. */
    void applyTo(AppCompatActivity activity);

    /** Edge-to-edge window for the view, light status-bar icons when bool is true. */
    void applyToView(AppCompatActivity activity, View view, Boolean bool);
}
