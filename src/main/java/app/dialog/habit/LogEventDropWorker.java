/*
 * One class serves four callback interfaces, and it reuses source, payload and count with a
 * meaning that depends on which entry point runs. execute queues a transport event on a
 * scheduler's message bus at the clock time plus count. apply inserts or increments a
 * dropped-event tally in the log_event_dropped table. onTimeSelected builds a timestamp from a day
 * and a picked time, then launches a coroutine that saves a habit record or completes a wish.
 * handle passes a log entry to an event logger. Every entry point casts the fields, so the object
 * must be built with the types that entry point expects.
 */
package app.dialog.habit;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.base2.BaseActivity;
import app.cursor.CursorFunction;
import app.events.EventLogger;
import app.picker.TimeSelectedListener;
import app.provider.AnalyticsProvider;
import app.provider.ProviderCallback;
import app.queue.QueuedEvent;
import app.reports.LogEntry;
import app.scheduling.EventScheduler;
import app.storage.DatabaseFunction;
import app.storage.MessageBus;
import app.sync.GuardedWork;
import app.transport.TransportEvent;
import app.util.DateUtils;
import coroutine.CoroutineLauncher;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishEntity;
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity;
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity;

public final class LogEventDropWorker implements TimeSelectedListener, GuardedWork, DatabaseFunction, ProviderCallback {
    /**
     * Branch code read only by onTimeSelected: 0 takes the habit path and any other value takes
     * the wish path. The three-argument constructor fixes it at 4.
     */
    public final int kind;

    public final long count;
    public final Object source;
    public final Object payload;

    public LogEventDropWorker(long count, BaseActivity baseActivity, TaskEntity taskEntity, int n) {
        this.kind = n;
        this.count = count;
        this.source = baseActivity;
        this.payload = taskEntity;
    }

    /**
     * General form: the caller supplies all three shared fields directly, with their types
     * matching the entry point that will run.
     */
    public LogEventDropWorker(Object source, Object payload, long count, int costType) {
        this.kind = costType;
        this.source = source;
        this.payload = payload;
        this.count = count;
    }

    /**
     * Form used by handle: source is the log source name and count is passed on with the log
     * entry.
     */
    public LogEventDropWorker(String logEventSource, long events_dropped_count, LogEntry logEvent) {
        this.kind = 4;
        this.source = logEventSource;
        this.count = events_dropped_count;
        this.payload = logEvent;
    }

    @Override
    public Object execute() {
       EventScheduler scheduler = (EventScheduler) this.source;
       // Due time is the clock reading plus count, so count acts as a delay in the clock's units.
       // For example, clock 1000 with count 500 queues the event at 1500.
       long time = scheduler.clock.getTime() + this.count;
       MessageBus messageBus = (MessageBus) scheduler.store;
       TransportEvent logEvent = (TransportEvent) this.payload;
       messageBus.submit(new QueuedEvent(time, logEvent));
       return null;
    }

    @Override
    public Object apply(Object object) {
        SQLiteDatabase db = (SQLiteDatabase) object;
        String logEventString = (String) this.source;
        LogEventDropped.Reason reason = (LogEventDropped.Reason) this.payload;
        int number = reason.getNumber();
        // Checks whether a row already exists for this log source and reason. The reason's number
        // is bound as its decimal string.
        boolean exists = ((Boolean) MessageBus.readCursor(db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?",
                new String[] { logEventString, Integer.toString(number) }), new CursorFunction(2))).booleanValue();
        long droppedCount = this.count;
        // The first drop for a source and reason pair inserts a row holding count. Later drops add
        // count to the stored total, so drops of 3 and then 4 leave 7.
        if (!exists) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("log_source", logEventString);
            contentValues.put("reason", Integer.valueOf(reason.getNumber()));
            contentValues.put("events_dropped_count", Long.valueOf(droppedCount));
            db.insert("log_event_dropped", null, contentValues);
            return null;
        }
        // The long count is placed into the SQL text, while the log source and reason stay bound
        // parameters.
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + droppedCount + " WHERE log_source = ? AND reason = ?",
                new String[]{logEventString, Integer.toString(reason.getNumber())});
        return null;
    }

    @Override
    public void onTimeSelected(int hour, int minute, int second) {
       Object entity = this.payload;
       Object activity = this.source;
       switch (this.kind) {
          case 0: {
             int offset = ModularHabitDataActivity.DEFAULT_OFFSET;
             long startOfDay = DateUtils.startOfDay(this.count);
             // Adds the picked time in milliseconds to the start of the day containing count. For
             // example, 9:30:15 adds 32,400,000 + 1,800,000 + 15,000 = 34,215,000.
             long time = 1000L * second + (60000L * minute + (3600000L * hour + startOfDay));
             CoroutineLauncher.launch(
                CoroutineLauncher.createScope(), null, null, new HabitRecordSaveLambda(time, (HabitsEntity)entity, (ModularHabitDataActivity)activity, null), 3
             );
             return;
          }
          default: {
             int offset = ModularWishDataActivity.DEFAULT_OFFSET;
             long startOfDay = DateUtils.startOfDay(this.count);
             long time = 1000L * second + (60000L * minute + (3600000L * hour + startOfDay));
             // Same timestamp rule as the habit path, but here the payload must be a WishEntity
             // and the source a ModularWishDataActivity.
             CoroutineLauncher.launch(
                CoroutineLauncher.createScope(), null, null, new WishCompletionCoroutine((ModularWishDataActivity)activity, (WishEntity)entity, time, null), 3
             );
             return;
          }
       }
    }

    @Override
    public void handle(AnalyticsProvider analyticsProvider) {
        // The provider's value must be an EventLogger. It receives source as the log source, then
        // count and the entry.
        EventLogger analyticsLog = (EventLogger) analyticsProvider.get();
        LogEntry log = (LogEntry) this.payload;
        analyticsLog.log((String) this.source, this.count, log);
    }
}
