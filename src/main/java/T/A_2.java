/*
 * The single abstract method o lets a lambda act as androidx's insets listener.
 */
package T;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** OnApplyWindowInsetsListener under its short name; o = onApplyWindowInsets. */
public interface A_2 extends OnApplyWindowInsetsListener {

    WindowInsetsCompat o(View view, WindowInsetsCompat insets);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The framework gets back exactly the insets that o returns.
        return o(view, insets);
    }
}
