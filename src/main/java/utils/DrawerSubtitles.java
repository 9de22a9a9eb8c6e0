package utils;

import android.content.Context;

import com.peldelin.todolist.plan.wish.R;

import app.habits.HabitRecordRepository;

/** The drawer's store row subtitle: the coins there are to spend, once the records have been read. */
public final class DrawerSubtitles {
    private DrawerSubtitles() {
    }

    public static String getSubtitle(Context context) {
        Double coins = HabitRecordRepository.instance.getPrice("default");
        return coins == null ? "" : context.getString(R.string.drawer_store_coins, HabitRecordRepository.formatPrice(coins));
    }
}
