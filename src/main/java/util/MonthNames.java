package util;

import android.content.Context;

import java.text.DateFormatSymbols;

/**
 * Month names of the app's language, January first (the older record log screen's date line).
 */
public final class MonthNames {
    private MonthNames() {
    }

    public static String[] getMonthNames(Context context) {
        return DateFormatSymbols.getInstance(context.getResources().getConfiguration().locale).getShortMonths();
    }
}
