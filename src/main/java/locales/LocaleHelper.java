package locales;

import android.os.LocaleList;

import java.util.Locale;

/** Locale helpers of the date labels. */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    /** The first locale of the list (the one the user prefers most). */
    public static Locale getFirstLocale(LocaleList locales) {
        return locales.get(0);
    }
}
