package refresh;

import android.content.Context;

import com.google.android.gms.internal.measurement.d1_2;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;

/** After the data changed underneath the app (a restore): the lists re-read their tables and the widgets are redrawn. */
public final class DataRefresher {
    private DataRefresher() {
    }

    public static void refreshAll(Context context) {
        HabitsDataBase.getInstance().getInvalidationTracker().refreshVersionsAsync();
        d1_2.F(context);
    }
}
