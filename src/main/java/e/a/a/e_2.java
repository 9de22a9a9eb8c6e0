package e.a.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A coloured toast under its short name (a = custom: text, icon, tint, text colour, duration,
 * whether the icon shows, whether the background is tinted); the toast library is not on the class
 * path, so this builds the plain form: the text on a rounded tinted background.
 */
public final class e_2 {
    private e_2() {
    }

    public static Toast a(Context context, CharSequence text, Drawable icon, int tintColor, int textColor, int duration, boolean withIcon, boolean shouldTint) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        if (shouldTint) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(tintColor);
            background.setCornerRadius(pad);
            view.setBackground(background);
        }
        if (withIcon && icon != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
