/*
 * Builds one shared repository that watches three joined queries as LiveData: habit records, wish
 * records and delay-fine records. Room's invalidation tracker re-runs each query when its listed
 * tables change. Each source is added to a J_2 mediator through a ForwardingObserver, and the
 * mediator is registered with a LiveDataObserver that holds this repository. A TaskRunnable over
 * the same three sources is kept as loader but is not run here. getPrice reads the coin-type map
 * held in priceCache, and getRecordTimeMillis turns a record's time text into the number
 * SortComparator orders by.
 */
package app.habits;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.J_2;
import androidx.lifecycle.K_2;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

import app.habits.dao.HistoricRecordsQuery;
import app.habits.dao.HistoricRecordsDao;
import app.lifecycle.SharedUtils;
import app.util.DateUtils;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;

public final class HabitRecordRepository {

    /**
     * Created when the class loads, so the first access opens the database and builds all three
     * queries.
     */
    public static final HabitRecordRepository instance = new HabitRecordRepository();

    public final K_2 habitRecords = new K_2();
    public final K_2 wishRecords = new K_2();
    public final K_2 priceCache = new K_2();
    public final Handler mainHandler;
    public final TaskRunnable loader;

    /**
     * Text passes through unchanged except an exact "-0" from formatDecimal, which becomes "0".
     */
    public static String formatPrice(double value) {
        String text = SharedUtils.formatDecimal(value);
        if ("-0".equals(text)) {
            return "0";
        }
        return text;
    }

    public HabitRecordRepository() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        HistoricRecordsDao habitDao = HabitsDataBase.getDatabase().multiCallback();
        // Serves only to throw NullPointerException when the database hands back no DAO.
        habitDao.getClass();
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery habitQuery = com.bumptech.glide.c_2.a(0, "SELECT HabitsRecord.record_id,HabitsRecord.habits_id,HabitsRecord.record_time,Habits.content,Habits.coins,Habits.coins_str,Habits.icon_path,HabitsRecord.real_coin, Habits.icon_theme_color,Habits.group_id, HabitsRecord.coinTypeUUID FROM HabitsRecord INNER JOIN Habits on HabitsRecord.habits_id == Habits.habits_id");
        HabitsDataBase habitDb = (HabitsDataBase_Impl) habitDao.target;
        // The last argument gives each listener its own number: 1 here, 0 for wishes and 2 for
        // delay fines.
        HistoricRecordsQuery habitListener = new HistoricRecordsQuery(habitDao, habitQuery, 1);
        // Both joined tables are listed, so an edit to a habit's name or coins re-runs the query
        // just as a new record does.
        LiveData habitStore = habitDb.getInvalidationTracker().createLiveData(new String[]{"HabitsRecord", "Habits"}, false, habitListener);

        HistoricRecordsDao wishDao = HabitsDataBase.getDatabase().multiCallback();
        wishDao.getClass();
        RoomSQLiteQuery wishQuery = com.bumptech.glide.c_2.a(0, "SELECT WishRecord.record_id,WishRecord.wish_id,WishRecord.record_time,Wish.wish_content,Wish.wish_price,Wish.wish_price_str,Wish.icon_path,WishRecord.real_coin, Wish.icon_theme_color, WishRecord.coinTypeUUID FROM WishRecord INNER JOIN Wish on WishRecord.wish_id == Wish.wish_id");
        HabitsDataBase wishDb = (HabitsDataBase_Impl) wishDao.target;
        HistoricRecordsQuery wishListener = new HistoricRecordsQuery(wishDao, wishQuery, 0);
        LiveData wishStore = wishDb.getInvalidationTracker().createLiveData(new String[]{"WishRecord", "Wish"}, false, wishListener);

        HistoricRecordsDao delayDao = HabitsDataBase.getDatabase().multiCallback();
        delayDao.getClass();
        // LEFT JOIN keeps fines whose habit row no longer exists; their name and icon_path come
        // back null.
        RoomSQLiteQuery delayQuery = com.bumptech.glide.c_2.a(0, "SELECT DelayFinesRecordEntity.record_id, DelayFinesRecordEntity.record_time, DelayFinesRecordEntity.real_coin, Habits.content AS name, Habits.icon_path AS icon_path, DelayFinesRecordEntity.coinTypeUUID, DelayFinesRecordEntity.habitId AS habitId FROM DelayFinesRecordEntity LEFT JOIN Habits ON DelayFinesRecordEntity.habitId = Habits.habits_id ");
        HabitsDataBase delayDb = (HabitsDataBase_Impl) delayDao.target;
        HistoricRecordsQuery delayListener = new HistoricRecordsQuery(delayDao, delayQuery, 2);
        LiveData delayStore = delayDb.getInvalidationTracker().createLiveData(new String[]{"DelayFinesRecordEntity", "Habits"}, false, delayListener);

        this.loader = new TaskRunnable(this, habitStore, wishStore, delayStore, 0);
        J_2 mediator = new J_2(0);
        mediator.l(habitStore, new ForwardingObserver(mediator, 0));
        mediator.l(wishStore, new ForwardingObserver(mediator, 1));
        mediator.l(delayStore, new ForwardingObserver(mediator, 2));
        mediator.f(new LiveDataObserver(0, this));
    }

    /**
     * Null or empty coinType falls back to the "default" key, so getPrice("") and getPrice(null)
     * read the same entry; null comes back when priceCache holds no map yet or the key is absent.
     */
    public final Double getPrice(String coinType) {
        if (coinType == null || coinType.isEmpty()) {
            coinType = "default";
        }
        Map snapshot = (Map)priceCache.d();
        if (snapshot != null && snapshot.containsKey(coinType)) {
            return (Double)snapshot.get(coinType);
        }
        return null;
    }

    /**
     * Null or empty text gives -1; otherwise DateUtils.parseDateInto parses it with the caller's
     * Calendar, which SortComparator reuses for every comparison.
     */
    public static long getRecordTimeMillis(HistoricRecordsEntity entity, Calendar calendar) {
        String recordTime = entity.getRecord_time();
        if (recordTime != null && recordTime.length() != 0) {
            return DateUtils.parseDateInto(recordTime, calendar);
        }
        return -1L;
    }
}
