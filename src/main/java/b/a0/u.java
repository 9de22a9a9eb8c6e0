package b.a0;

import android.content.Context;
import android.view.View;

import android.support.v4.media.session.ClickUtils;

import java.util.Random;

/**
 * The older habit list adapter's helpers under their short names: x2 = tap guard, N0 = dp to px,
 * K1 = the coins a check-in earns, l2 = "no target set", i3 = the calendar repeat rule of a
 * reminder.
 */
public final class u {
    private static final Random RANDOM = new Random();
    private static final String[] DAYS = {"MO", "TU", "WE", "TH", "FR", "SA", "SU"};

    private u() {
    }

    /** True when the tap on v is to be handled (not a repeat within the guard's interval). */
    public static boolean x2(View v) {
        return ClickUtils.isValidClick(v);
    }

    public static int N0(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The habit's coins, raised or lowered at random by up to randomRange percent (0 or null: the
     * coins as they are). A text that is no number comes back as it is.
     */
    public static String K1(String coins, Integer randomRange) {
        if (randomRange == null || randomRange == 0) {
            return coins;
        }
        try {
            long base = Long.parseLong(coins.trim());
            long spread = Math.abs(base) * Math.min(100, Math.abs(randomRange)) / 100;
            if (spread == 0) {
                return coins;
            }
            return String.valueOf(base - spread + (long) (RANDOM.nextDouble() * (2 * spread + 1)));
        } catch (NumberFormatException e) {
            return coins;
        }
    }

    /** True when no target is set (target_start_time null or empty). */
    public static boolean l2(String targetStartTime) {
        return targetStartTime == null || targetStartTime.length() == 0;
    }

    /**
     * The weekly repeat rule for the weekdays in whenShowInWeek (1 = Monday .. 7 = Sunday), ending
     * at endTime (-1: no end).
     */
    public static String i3(String whenShowInWeek, long endTime) {
        StringBuilder days = new StringBuilder();
        for (int day = 1; day <= 7; day++) {
            if (whenShowInWeek == null || whenShowInWeek.contains(String.valueOf(day))) {
                if (days.length() > 0) {
                    days.append(',');
                }
                days.append(DAYS[day - 1]);
            }
        }
        String rule = "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=" + days;
        if (endTime != -1) {
            java.text.SimpleDateFormat until = new java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", java.util.Locale.US);
            until.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            rule += ";UNTIL=" + until.format(new java.util.Date(endTime));
        }
        return rule;
    }
}
