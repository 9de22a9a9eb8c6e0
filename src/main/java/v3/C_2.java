package v3;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

/** Material's inset listener that also gets the view's initial relative padding, under its short name: e is the call. */
public interface C_2 extends ViewUtils.OnApplyWindowInsetsListener {
    WindowInsetsCompat e(View view, WindowInsetsCompat insets, D_2 padding);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        return e(view, insets, new D_2(padding));
    }
}
