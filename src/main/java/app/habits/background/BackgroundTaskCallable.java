/*
 * Runs one of several background jobs, picked by an integer code fixed at construction. The jobs
 * are crash-report cleanup or sending, a ChartScale log call, a HabitListItem bind, analytics
 * storage reads, an app-instance id lookup gated on consent, a billing-config request, and Room
 * queries that turn cursor rows into entity lists. call() and finalize() share the three final
 * fields: taskType picks the branch, and source and payload are cast to whatever types that branch
 * expects, so a mismatched pair fails with a ClassCastException at run time. The query branches
 * read column positions once, fill a presized list and close the cursor in finally. finalize()
 * releases the RoomSQLiteQuery payload for codes 6 to 11.
 */
package app.habits.background;

import analytics.AnalyticsCore;
import analytics.AppInstanceRequest;
import analytics.ConsentStatus;
import analytics.DatabaseStore;
import analytics.ServiceHolder;

import android.database.Cursor;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.util.Log;

import app.wish.BillingClientImpl;
import app.billing.BillingResults;
import billing.ConfigListener;

import app.collection.LongKeyMap;
import app.collection.StringKeyMap;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.play_billing.d_2;
import com.google.android.gms.internal.play_billing.r_2;
import app.billing.BillingFailureReason;
import com.google.android.gms.measurement.internal.zzah;
import com.google.firebase.b_2;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity;
import com.peldelin.todolist.plan.wish.data.entity.GoogleUserEntity;
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity;

import checks.Checks;

import app.habits.dao.CheckedChangeListener;
import app.habits.dao.CoinTypeDao;
import app.habits.dao.EmojiMetadataHolder;
import app.habits.dao.WishRecordsDao;
import app.habits.dao.WishDao;
import app.habits.dao.WishGroupDao;

import persistence.ReportPersistence;

import util2.CommonUtils;

import app.backup.ListStyleBinding;

import androidx.room.RoomSQLiteQuery;

import tasks.CompletionSignal;
import com.google.android.gms.tasks.Task;

import app.mixed.AppCallbacks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * Declared with the raw Callable type, so call() returns Object and each caller must cast the
 * result to what its branch produces: a Task, a List of entities, a String, or null.
 */
public final class BackgroundTaskCallable implements Callable {
    /**
     * Branch selector read by both call() and finalize(); 0 to 10 have their own cases in call(),
     * and any other value, 11 included, falls to the wish-with-records query.
     */
    public final int taskType;
    /**
     * Per-branch argument, such as a Boolean, a String, an AppInstanceRequest, a BillingClientImpl
     * or a RoomSQLiteQuery, depending on taskType.
     */
    public final Object payload;
    /**
     * Per-branch owner object, such as the DAO whose database is queried, the analytics holder, or
     * the billing callback.
     */
    public final Object source;

    
    /**
     * Shortcut for the billing-config job: it fixes taskType at 5 and stores the client as payload
     * and the callback as source, matching the casts in case 5.
     */
    public BackgroundTaskCallable(BillingClientImpl billingClient, com.revenuecat.purchases.google.usecase.b_2 callback) {
        this.taskType = 5;
        this.payload = billingClient;
        this.source = callback;
    }

    
    /**
     * General constructor; the argument order (source, code, payload) differs from the field
     * order, so callers must pass the owner first.
     */
    public BackgroundTaskCallable(Object source, int taskType, Object payload) {
        this.taskType = taskType;
        this.source = source;
        this.payload = payload;
    }

    /**
     * Shared by case 10: maps every row of the payload query run against the WishDao's database
     * into a WishEntity and returns them in cursor order.
     */
    private final Object queryWishes() {
        Cursor cursor = CommonUtils.toMatrixCursor(((HabitsDataBase_Impl) ((WishDao) this.source).database),
            (RoomSQLiteQuery) this.payload, false);
        try {
            // Each value returned here is used as the column position in the getters below, so the
            // lookups run once per query rather than once per row.
            int wishIdIdx = b_2.n(cursor, "wish_id");
            int contentIdx = b_2.n(cursor, "wish_content");
            int priceIdx = b_2.n(cursor, "wish_price");
            int priceStrIdx = b_2.n(cursor, "wish_price_str");
            int statusIdx = b_2.n(cursor, "status");
            int createTimeIdx = b_2.n(cursor, "create_time");
            int sortNoIdx = b_2.n(cursor, "sort_number");
            int iconPathIdx = b_2.n(cursor, "icon_path");
            int iconColorIdx = b_2.n(cursor, "icon_theme_color");
            int unitIdx = b_2.n(cursor, "repeat_unit");
            int dayUnitIdx = b_2.n(cursor, "customize_day_unit");
            int maxCountIdx = b_2.n(cursor, "record_maxcount_in_unit_time");
            int descIdx = b_2.n(cursor, "description");
            int showDescIdx = b_2.n(cursor, "show_description_card");
            int durationIdx = b_2.n(cursor, "taskDuration");
            int styleIdx = b_2.n(cursor, "draneNixRecordTimeStyle");
            int weekMapIdx = b_2.n(cursor, "show_week_heatmap");
            int monthMapIdx = b_2.n(cursor, "show_month_heatmap");
            int yearMapIdx = b_2.n(cursor, "show_year_heatmap");
            int groupIdx = b_2.n(cursor, "group_id");
            int uuidIdx = b_2.n(cursor, "coinTypeUUID");
            // Presized to the row count; an empty result gives an empty list, not null.
            ArrayList dst = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                WishEntity item = new WishEntity();
                // wish_id, wish_price and taskDuration are read with no isNull check, so whatever
                // getLong yields for those columns is stored directly, while every other column
                // becomes null when the cell is null.
                item.setWish_id(cursor.getLong(wishIdIdx));
                item.setWish_content(cursor.isNull(contentIdx) ? null : cursor.getString(contentIdx));
                item.setWish_price(cursor.getLong(priceIdx));
                item.setWish_price_str(cursor.isNull(priceStrIdx) ? null : cursor.getString(priceStrIdx));
                item.setStatus(cursor.isNull(statusIdx) ? null : Integer.valueOf(cursor.getInt(statusIdx)));
                item.setCreate_time(cursor.isNull(createTimeIdx) ? null : cursor.getString(createTimeIdx));
                item.setSort_number(cursor.isNull(sortNoIdx) ? null : Integer.valueOf(cursor.getInt(sortNoIdx)));
                item.setIcon_path(cursor.isNull(iconPathIdx) ? null : cursor.getString(iconPathIdx));
                item.setIcon_theme_color(cursor.isNull(iconColorIdx) ? null : cursor.getString(iconColorIdx));
                item.setRepeat_unit(cursor.isNull(unitIdx) ? null : Integer.valueOf(cursor.getInt(unitIdx)));
                item.setCustomize_day_unit(cursor.isNull(dayUnitIdx) ? null : Integer.valueOf(cursor.getInt(dayUnitIdx)));
                item.setRecord_maxcount_in_unit_time(cursor.isNull(maxCountIdx) ? null : Integer.valueOf(cursor.getInt(maxCountIdx)));
                item.setDescription(cursor.isNull(descIdx) ? null : cursor.getString(descIdx));
                // The boolean-like display flags stay Integer, so null, 0 and 1 remain distinct
                // after loading.
                Integer showDesc = cursor.isNull(showDescIdx) ? null : cursor.getInt(showDescIdx);
                item.setShowDescriptionCard(showDesc);
                item.setTaskDuration(cursor.getLong(durationIdx));
                item.setDraneNixRecordTimeStyle(cursor.isNull(styleIdx) ? null : Integer.valueOf(cursor.getInt(styleIdx)));
                Integer weekMap = cursor.isNull(weekMapIdx) ? null : cursor.getInt(weekMapIdx);
                item.setShowWeekHeatmap(weekMap);
                Integer monthMap = cursor.isNull(monthMapIdx) ? null : cursor.getInt(monthMapIdx);
                item.setShowMonthHeatmap(monthMap);
                Integer yearMap = cursor.isNull(yearMapIdx) ? null : cursor.getInt(yearMapIdx);
                item.setShowYearHeatmap(yearMap);
                Integer groupId = cursor.isNull(groupIdx) ? null : cursor.getInt(groupIdx);
                item.setGroup_id(groupId);
                String coinUuid = cursor.isNull(uuidIdx) ? null : cursor.getString(uuidIdx);
                item.setCoinTypeUUID(coinUuid);
                dst.add(item);
            }
            return dst;
        } finally {
            // Closing in finally releases the cursor even when an entity setter or cursor read
            // throws partway through the rows.
            cursor.close();
        }
    }

    // Dispatches on taskType; each value stands for a different background job.
    @Override
    public final Object call() {
        // Every case either returns or throws, so no branch falls through into the next one.
        switch (this.taskType) {
            case 0:
                // Crash-report branch: payload is the Boolean choice, and source carries n (a
                // ChartScale) and m (a Task to chain on).
                final Boolean flag = (Boolean) this.payload;
                boolean shouldShow = flag;
                c1_2 task = (c1_2) this.source;
                // False means the cached reports are discarded instead of sent.
                if (!shouldShow) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    // The first deletion covers only the files in reportsDir that pass
                    // REPORT_FILE_FILTER.
                    ChartScale manager = (ChartScale) task.n;
                    FileStoreFilter filter = ChartScale.REPORT_FILE_FILTER;
                    for (File file : (List<File>) FileStore.e(manager.reportFiles.reportsDir.listFiles(filter))) {
                        file.delete();
                    }
                    ChartScale controller = (ChartScale) task.n;
                    FileStore store = ((ReportPersistence) controller.sessionReporter.persistence).fileStore;
                    // After that, every file listed in the file store's three directories d, e and
                    // f is handed to ReportPersistence.deleteAll.
                    ReportPersistence.deleteAll(FileStore.e(store.d.listFiles()));
                    ReportPersistence.deleteAll(FileStore.e(store.e.listFiles()));
                    ReportPersistence.deleteAll(FileStore.e(store.f.listFiles()));
                    // Completing unsentReportsSignal with null lets whatever waits on it go on
                    // once the deletions are done.
                    controller.unsentReportsSignal.complete(null);
                    // The discard path ends here with a Task built from null, so callers receive a
                    // Task on both paths.
                    Task result = android.support.v4.media.session.a_2.x(null);
                    return result;
                }
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                }
                // Reached only when the flag is true, so forceSend equals that same value.
                boolean forceSend = flag;
                ReportSender sender2 = ((ChartScale) task.n).reportSender;
                // The guard throws IllegalStateException whenever the value is false, before any
                // signal is completed.
                if (!forceSend) {
                    throw new IllegalStateException("An invalid data collection token was used.");
                }
                ((CompletionSignal) sender2.permissionSignal).complete(null);
                // The continuation runs on the worker's ExecutorService instead of the caller's
                // thread.
                ExecutorService executor = (ExecutorService) ((ChartScale) task.n).worker.executorService;
                // AppCallbacks gets code 5 and this task, whose source getOwner() returns, plus
                // the same executor.
                AppCallbacks callbacks = new AppCallbacks(5, this, executor, false);
                // The returned Task finishes only after task m succeeds and the continuation has
                // run; its outcome is what the caller sees.
                Task result2 = ((Task) task.m).onSuccessTask(executor, callbacks);
                return result2;
            case 1:
                // Log branch: passes the payload string to ChartScale.log on the source and
                // returns null.
                ChartScale.log((ChartScale) this.source, (String) this.payload);
                return null;
            case 2:
                // Bind branch: returns whatever HabitListItem.bind produces for the source item
                // and the ListStyleBinding payload.
                return HabitListItem.bind((HabitListItem) this.source, (ListStyleBinding) this.payload);
            case 3:
                ServiceHolder holder = (ServiceHolder) this.source;
                // The connection is started before its store is read, so the store read on the
                // next line comes from a started connection.
                holder.connection.ensureStarted();
                DatabaseStore store2 = holder.connection.store;
                // requireInitialized runs on the store before getItem, so the lookup only runs
                // once that check has passed.
                AnalyticsCore.requireInitialized(store2);
                // The payload is the key, and the stored value is returned as-is, possibly null.
                return store2.getItem((String) this.payload);
            case 4:
                // App-instance-id branch: payload is the request and source is the AnalyticsCore
                // that holds consent and instance data.
                AppInstanceRequest instance = (AppInstanceRequest) this.payload;
                String request = instance.appId;
                // The appId goes through Checks.checkNotEmpty before any consent lookup.
                Checks.checkNotEmpty(request);
                AnalyticsCore analyticsCore = (AnalyticsCore) this.source;
                ConsentStatus consentHolder = analyticsCore.getConsent(request);
                zzah prop = zzah.ANALYTICS_STORAGE;
                String appId;
                // Both the stored consent for this app and the consent string carried in the
                // request must grant ANALYTICS_STORAGE; if either one refuses, the id is withheld.
                if (consentHolder.isGranted(prop) && ConsentStatus.parse(instance.consent).isGranted(prop)) {
                    appId = analyticsCore.getAppInstance(instance).getInstanceId();
                } else {
                    // On refusal a warning is logged and null is returned, so callers must accept
                    // a null id.
                    analyticsCore.getLogger().warnings.warn("Analytics storage consent denied. Returning null app instance id");
                    appId = null;
                }
                return appId;
            // Billing-config branch: every outcome is delivered through the callback or a
            // listener, and call() itself always returns null here.
            case 5:
                BillingClientImpl client = (BillingClientImpl) this.payload;
                com.revenuecat.purchases.google.usecase.b_2 callback = (com.revenuecat.purchases.google.usecase.b_2) this.source;
                try {
                    // Checks run in order, disconnected first and then unsupported, and the first
                    // failing check reports it and answers the callback before returning.
                    if (!client.isConnected()) {
                        r_2.h("BillingClient", "Service disconnected.");
                        // The failure is reported under code 13, with a reason that names the
                        // check that failed.
                        client.reportFailure(13, BillingFailureReason.SERVICE_CONNECTION_NOT_READY, BillingResults.SERVICE_DISCONNECTED);
                        callback.a(BillingResults.SERVICE_DISCONNECTED, null);
                        return null;
                    }
                    // billingConfigSupported is a flag on the client; when it is false the request
                    // is never sent to the service.
                    if (!client.billingConfigSupported) {
                        r_2.h("BillingClient", "Current client doesn't support get billing config.");
                        client.reportFailure(13, BillingFailureReason.GET_BILLING_CONFIG_NOT_SUPPORTED, BillingResults.BILLING_CONFIG_NOT_SUPPORTED);
                        callback.a(BillingResults.BILLING_CONFIG_NOT_SUPPORTED, null);
                        return null;
                    }
                    d_2 serviceRef;
                    // The service reference is copied under client.lock and then used outside it,
                    // so the call below uses whatever reference was current at copy time.
                    synchronized (client.lock) {
                        serviceRef = client.service;
                    }
                    // A null reference after the connection check is reported as
                    // SERVICE_RESET_TO_NULL through notifyFailure rather than with reportFailure.
                    if (serviceRef == null) {
                        client.notifyFailure(callback, BillingResults.SERVICE_DISCONNECTED, BillingFailureReason.SERVICE_RESET_TO_NULL, null);
                        return null;
                    }
                    // The request is built from the package name plus the client's requestTag,
                    // requestVariant and requestSerial, which r_2.b writes into extras.
                    String pkg = client.context.getPackageName();
                    String sku = client.requestTag;
                    String productType = client.requestVariant;
                    long hash = client.requestSerial;
                    int i = r_2.a;
                    Bundle extras = new Bundle();
                    r_2.b(hash, extras, sku, productType);
                    // ConfigListener takes the callback, handler and logger, so the service's
                    // later reply reaches the callback through it rather than through this method.
                    ConfigListener listener = new ConfigListener(callback, client.handler, client.logger);
                    ((com.google.android.gms.internal.play_billing.b_2) serviceRef).L(pkg, extras, listener);
                    // Returning here means the request was handed to the service, not that a
                    // config was received.
                    return null;
                } catch (DeadObjectException e) {
                    client.notifyFailure(callback, BillingResults.SERVICE_DISCONNECTED, BillingFailureReason.GET_BILLING_CONFIG_SERVICE_CALL_EXCEPTION, e);
                    return null;
                } catch (Exception e) {
                    client.notifyFailure(callback, BillingResults.SERVICE_CALL_FAILED, BillingFailureReason.GET_BILLING_CONFIG_SERVICE_CALL_EXCEPTION, e);
                    return null;
                }
            // Coin-type query: unlike the wish rows, every column here, id included, becomes null
            // when its cell is null.
            case 6:
                Cursor cursor = CommonUtils.toMatrixCursor(((HabitsDataBase_Impl) ((CoinTypeDao) this.source).database),
                    (RoomSQLiteQuery) this.payload, false);
                try {
                    int idIdx = b_2.n(cursor, "id");
                    int nameIdx = b_2.n(cursor, "name");
                    int iconIdx = b_2.n(cursor, "icon");
                    int uuidIdx2 = b_2.n(cursor, "uuid");
                    int typeIdx = b_2.n(cursor, "coinType");
                    int timeIdx = b_2.n(cursor, "createTime");
                    int sortIdx = b_2.n(cursor, "sort");
                    // Each row becomes a CoinTypeEntity built through its seven-argument
                    // constructor, in the column order read above.
                    ArrayList typeList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Integer id = cursor.isNull(idIdx) ? null : Integer.valueOf(cursor.getInt(idIdx));
                        String name = cursor.isNull(nameIdx) ? null : cursor.getString(nameIdx);
                        String icon = cursor.isNull(iconIdx) ? null : cursor.getString(iconIdx);
                        String uuid = cursor.isNull(uuidIdx2) ? null : cursor.getString(uuidIdx2);
                        Integer coinType = cursor.isNull(typeIdx) ? null : Integer.valueOf(cursor.getInt(typeIdx));
                        // createTime is read as a Long, so values beyond int range survive.
                        Long createTime = cursor.isNull(timeIdx) ? null : Long.valueOf(cursor.getLong(timeIdx));
                        Integer sort = cursor.isNull(sortIdx) ? null : Integer.valueOf(cursor.getInt(sortIdx));
                        typeList.add(new CoinTypeEntity(id, name, icon, uuid, coinType, createTime, sort));
                    }
                    return typeList;
                } finally {
                    // Closed in finally, so the cursor is released even if a row throws.
                    cursor.close();
                }
            // User query: turns each row of the EmojiMetadataHolder's database result into a
            // GoogleUserEntity with id, type and email.
            case 7:
                Cursor cursor2 = CommonUtils.toMatrixCursor(((HabitsDataBase_Impl) ((EmojiMetadataHolder) this.source).database),
                    (RoomSQLiteQuery) this.payload, false);
                try {
                    int uidIdx = b_2.n(cursor2, "user_id");
                    int userTypeIdx = b_2.n(cursor2, "userType");
                    int emailIdx = b_2.n(cursor2, "email_name");
                    ArrayList userList = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        GoogleUserEntity user = new GoogleUserEntity();
                        // user_id has no isNull check, while userType and email_name become null
                        // when empty.
                        user.setUser_id(cursor2.getLong(uidIdx));
                        user.setUserType(cursor2.isNull(userTypeIdx) ? null : cursor2.getString(userTypeIdx));
                        user.setEmail_name(cursor2.isNull(emailIdx) ? null : cursor2.getString(emailIdx));
                        userList.add(user);
                    }
                    return userList;
                } finally {
                    cursor2.close();
                }
            // Group query: group_id is read without a null check, and a null sort_num is kept as
            // null.
            case 8:
                Cursor cursor3 = CommonUtils.toMatrixCursor(((HabitsDataBase_Impl) ((CheckedChangeListener) this.source).database),
                    (RoomSQLiteQuery) this.payload, false);
                try {
                    int gidIdx = b_2.n(cursor3, "group_id");
                    int gnameIdx = b_2.n(cursor3, "group_name");
                    int snumIdx = b_2.n(cursor3, "sort_num");
                    ArrayList groupList = new ArrayList(cursor3.getCount());
                    while (cursor3.moveToNext()) {
                        GroupEntity group = new GroupEntity();
                        group.setGroup_id(cursor3.getLong(gidIdx));
                        group.setGroup_name(cursor3.isNull(gnameIdx) ? null : cursor3.getString(gnameIdx));
                        group.setSort_num(cursor3.isNull(snumIdx) ? null : Integer.valueOf(cursor3.getInt(snumIdx)));
                        groupList.add(group);
                    }
                    return groupList;
                } finally {
                    cursor3.close();
                }
            // Same mapping as case 8, but into WishGroupEntity through the WishGroupDao's
            // database.
            case 9:
                Cursor cursor4 = CommonUtils.toMatrixCursor(((HabitsDataBase_Impl) ((WishGroupDao) this.source).database),
                    (RoomSQLiteQuery) this.payload, false);
                try {
                    int gidIdx2 = b_2.n(cursor4, "group_id");
                    int gnameIdx2 = b_2.n(cursor4, "group_name");
                    int snumIdx2 = b_2.n(cursor4, "sort_num");
                    ArrayList wishGroupList = new ArrayList(cursor4.getCount());
                    while (cursor4.moveToNext()) {
                        WishGroupEntity group2 = new WishGroupEntity();
                        group2.setGroup_id(cursor4.getLong(gidIdx2));
                        group2.setGroup_name(cursor4.isNull(gnameIdx2) ? null : cursor4.getString(gnameIdx2));
                        group2.setSort_num(cursor4.isNull(snumIdx2) ? null : Integer.valueOf(cursor4.getInt(snumIdx2)));
                        wishGroupList.add(group2);
                    }
                    return wishGroupList;
                } finally {
                    cursor4.close();
                }
            // Delegates to queryWishes, which shares this switch's fields.
            case 10:
                return queryWishes();
            // Fallback query for code 11 or any other unmatched code: loads wishes with their
            // records and coin type inside one transaction, so both passes and the bulk loads run
            // within it.
            default:
                ArrayList result3;
                WishRecordsDao holder2 = (WishRecordsDao) this.source;
                HabitsDataBase db = (HabitsDataBase_Impl) holder2.database;
                // The transaction is opened before the cursor is created and ended only after the
                // cursor is closed, on both the normal and the exception paths.
                db.beginTransaction();
                try {
                    Cursor cursor5 = CommonUtils.toMatrixCursor(db, (RoomSQLiteQuery) this.payload, true);
                    try {
                        int widIdx = b_2.n(cursor5, "wish_id");
                        int wcontentIdx = b_2.n(cursor5, "wish_content");
                        int wpriceIdx = b_2.n(cursor5, "wish_price");
                        int wpriceStrIdx = b_2.n(cursor5, "wish_price_str");
                        int wstatusIdx = b_2.n(cursor5, "status");
                        int wcreateIdx = b_2.n(cursor5, "create_time");
                        int wsortIdx = b_2.n(cursor5, "sort_number");
                        int wiconPathIdx = b_2.n(cursor5, "icon_path");
                        int wiconColorIdx = b_2.n(cursor5, "icon_theme_color");
                        int wunitIdx = b_2.n(cursor5, "repeat_unit");
                        int wdayIdx = b_2.n(cursor5, "customize_day_unit");
                        int wmaxIdx = b_2.n(cursor5, "record_maxcount_in_unit_time");
                        int wdescIdx = b_2.n(cursor5, "description");
                        int wshowDescIdx = b_2.n(cursor5, "show_description_card");
                        int wtaskIdx = b_2.n(cursor5, "taskDuration");
                        int wnoteIdx = b_2.n(cursor5, "draneNixRecordTimeStyle");
                        int wweekIdx = b_2.n(cursor5, "show_week_heatmap");
                        int wmonthIdx = b_2.n(cursor5, "show_month_heatmap");
                        int wyearIdx = b_2.n(cursor5, "show_year_heatmap");
                        int wgroupIdx = b_2.n(cursor5, "group_id");
                        int wuuidIdx = b_2.n(cursor5, "coinTypeUUID");
                        // recordMap is keyed by wish_id and coinMap by coin UUID; both are filled
                        // with placeholders in the first pass.
                        LongKeyMap recordMap = new LongKeyMap();
                        StringKeyMap coinMap = new StringKeyMap(0);
                        // First pass: collect the keys of the related records and coin types to load them in bulk.
                        while (cursor5.moveToNext()) {
                            // A null wish_id is skipped, so such rows never get a record-list key.
                            if (!cursor5.isNull(widIdx)) {
                                long key = cursor5.getLong(widIdx);
                                // The lookup before put keeps a wish_id seen earlier from being
                                // given a second list; with ids 3, 3 and 5 the map ends up holding
                                // two keys.
                                if ((ArrayList) recordMap.get(key, null) == null) {
                                    recordMap.put(new ArrayList(), key);
                                }
                            }
                            if (!cursor5.isNull(wuuidIdx)) {
                                String uuid = cursor5.getString(wuuidIdx);
                                // Only the UUID key is recorded here; its value starts as null.
                                coinMap.put(uuid, null);
                            }
                        }
                        // Rewinds to before the first row; without this the second loop would
                        // start at the end and add nothing.
                        cursor5.moveToPosition(-1);
                        // Both maps are passed to the DAO loaders between the passes; the second
                        // pass then reads records and coin types back out of these same maps.
                        holder2.loadWishRecords(recordMap);
                        holder2.loadCoinTypes(coinMap);
                        // Presized to the row count, so the result holds one wrapper per cursor
                        // row.
                        ArrayList dst2 = new ArrayList(cursor5.getCount());
                        while (cursor5.moveToNext()) {
                            WishEntity we;
                            // When all 21 columns are null the row carries no wish, so the wrapper
                            // gets a null wishEntity but is still added with its list and coin.
                            if (cursor5.isNull(widIdx) && cursor5.isNull(wcontentIdx) && cursor5.isNull(wpriceIdx) &&
                                    cursor5.isNull(wpriceStrIdx) && cursor5.isNull(wstatusIdx) && cursor5.isNull(wcreateIdx) &&
                                    cursor5.isNull(wsortIdx) && cursor5.isNull(wiconPathIdx) && cursor5.isNull(wiconColorIdx) &&
                                    cursor5.isNull(wunitIdx) && cursor5.isNull(wdayIdx) && cursor5.isNull(wmaxIdx) &&
                                    cursor5.isNull(wdescIdx) && cursor5.isNull(wshowDescIdx) && cursor5.isNull(wtaskIdx) &&
                                    cursor5.isNull(wnoteIdx) && cursor5.isNull(wweekIdx) && cursor5.isNull(wmonthIdx) &&
                                    cursor5.isNull(wyearIdx) && cursor5.isNull(wgroupIdx) && cursor5.isNull(wuuidIdx)) {
                                we = null;
                            } else {
                                we = new WishEntity();
                                // Columns are read the same way as in queryWishes: wish_id,
                                // wish_price and taskDuration without null checks, the rest
                                // null-aware.
                                we.setWish_id(cursor5.getLong(widIdx));
                                we.setWish_content(cursor5.isNull(wcontentIdx) ? null : cursor5.getString(wcontentIdx));
                                we.setWish_price(cursor5.getLong(wpriceIdx));
                                we.setWish_price_str(cursor5.isNull(wpriceStrIdx) ? null : cursor5.getString(wpriceStrIdx));
                                we.setStatus(cursor5.isNull(wstatusIdx) ? null : Integer.valueOf(cursor5.getInt(wstatusIdx)));
                                we.setCreate_time(cursor5.isNull(wcreateIdx) ? null : cursor5.getString(wcreateIdx));
                                we.setSort_number(cursor5.isNull(wsortIdx) ? null : Integer.valueOf(cursor5.getInt(wsortIdx)));
                                we.setIcon_path(cursor5.isNull(wiconPathIdx) ? null : cursor5.getString(wiconPathIdx));
                                we.setIcon_theme_color(cursor5.isNull(wiconColorIdx) ? null : cursor5.getString(wiconColorIdx));
                                we.setRepeat_unit(cursor5.isNull(wunitIdx) ? null : Integer.valueOf(cursor5.getInt(wunitIdx)));
                                we.setCustomize_day_unit(cursor5.isNull(wdayIdx) ? null : Integer.valueOf(cursor5.getInt(wdayIdx)));
                                we.setRecord_maxcount_in_unit_time(cursor5.isNull(wmaxIdx) ? null : Integer.valueOf(cursor5.getInt(wmaxIdx)));
                                we.setDescription(cursor5.isNull(wdescIdx) ? null : cursor5.getString(wdescIdx));
                                we.setShowDescriptionCard(cursor5.isNull(wshowDescIdx) ? null : cursor5.getInt(wshowDescIdx));
                                we.setTaskDuration(cursor5.getLong(wtaskIdx));
                                we.setDraneNixRecordTimeStyle(cursor5.isNull(wnoteIdx) ? null : Integer.valueOf(cursor5.getInt(wnoteIdx)));
                                we.setShowWeekHeatmap(cursor5.isNull(wweekIdx) ? null : cursor5.getInt(wweekIdx));
                                we.setShowMonthHeatmap(cursor5.isNull(wmonthIdx) ? null : cursor5.getInt(wmonthIdx));
                                we.setShowYearHeatmap(cursor5.isNull(wyearIdx) ? null : cursor5.getInt(wyearIdx));
                                we.setGroup_id(cursor5.isNull(wgroupIdx) ? null : cursor5.getInt(wgroupIdx));
                                String cuuid = cursor5.isNull(wuuidIdx) ? null : cursor5.getString(wuuidIdx);
                                we.setCoinTypeUUID(cuuid);
                            }
                            // Looks up the list stored for this row's wish_id; a null id skips the
                            // lookup.
                            ArrayList rec = !cursor5.isNull(widIdx)
                                ? (ArrayList) recordMap.get(cursor5.getLong(widIdx), null)
                                : null;
                            // A fresh empty list replaces a missing one, so wishRecordEntityList
                            // is never null.
                            if (rec == null) {
                                rec = new ArrayList();
                            }
                            // The coin is null when the UUID column is null or when coinMap holds
                            // no entity for that UUID.
                            CoinTypeEntity coin = !cursor5.isNull(wuuidIdx)
                                ? (CoinTypeEntity) coinMap.getOrDefault(cursor5.getString(wuuidIdx), null)
                                : null;
                            WishWithRecordEntity wrapped = new WishWithRecordEntity();
                            wrapped.wishEntity = we;
                            wrapped.wishRecordEntityList = rec;
                            wrapped.coinTypeEntity = coin;
                            dst2.add(wrapped);
                        }
                        // The transaction is marked successful only after every row has been
                        // wrapped, so any exception before this point ends it without that mark.
                        result3 = dst2;
                        db.setTransactionSuccessful();
                    } catch (Throwable th) {
                        // On failure inside the row loops the cursor is closed before the
                        // exception is rethrown to the outer handler.
                        cursor5.close();
                        throw th;
                    }
                    cursor5.close();
                } catch (Throwable th) {
                    // The outer handler ends the transaction and rethrows, so a failing query
                    // still leaves the database out of the transaction.
                    db.endTransaction();
                    throw th;
                }
                // Normal path: the cursor is already closed here, and ending the transaction
                // follows the success mark set above.
                db.endTransaction();
                return result3;
        }
    }

    // Query-backed tasks release their statement when collected.
    @Override
    public void finalize() throws Throwable {
        // Only the query codes own a RoomSQLiteQuery payload, and each case releases it and
        // returns without calling super.finalize().
        switch (this.taskType) {
            case 6:
                ((RoomSQLiteQuery) this.payload).release();
                return;
            case 7:
                ((RoomSQLiteQuery) this.payload).release();
                return;
            case 8:
                ((RoomSQLiteQuery) this.payload).release();
                return;
            case 9:
                ((RoomSQLiteQuery) this.payload).release();
                return;
            case 10:
                ((RoomSQLiteQuery) this.payload).release();
                return;
            // Code 11 matches the fallback query branch of call(), whose payload is also a
            // RoomSQLiteQuery.
            case 11:
                ((RoomSQLiteQuery) this.payload).release();
                return;
            // The other codes own no query, so they defer to Object's finalize.
            default:
                super.finalize();
                return;
        }
    }

    /** The task's source, under the name the crash-report continuation reads it by. */
    public Object getOwner() {
        return source;
    }
}
