/*
 * Builds an EventUploader on each get() call from an application context module and six providers
 * given to the constructor. The constructor stores them in fields whose names do not match what
 * they hold. get() casts each field back to its provider type and reads it. The uploader gets the
 * context, backend set, event and metrics storage, job scheduler, executor and sync guard from
 * those providers, plus a wall clock and an uptime clock.
 */
package app.habits.dao;

import android.content.Context;
import android.database.Cursor;

import backend.BackendSet;
import clock.UptimeClock;
import clock.WallClock;
import com.bumptech.glide.c_2;
import com.google.firebase.b_2;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity;
import upsert.UpsertAdapter;
import factory.InstanceFactory;
import module.AppContextModule;
import provider.InstanceProvider;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import store.EventStorage;
import store.MetricsStorage;
import sync.SyncGuard;
import upload.EventUploader;
import upload.JobScheduler;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Executor;

/**
 * Builds an EventUploader from providers (R8 had merged it into WishRecordDao); split out of it,
 * nothing in the app builds one.
 */
public final class WishRecordUploaderFactory implements InstanceFactory {
    /**
     * Holds the AppContextModule, whose context field supplies the uploader's Context.
     */
    public final Object database;
    public final Object databaseProvider;
    public final Object connectionProvider;
    public final Object executorProvider;
    /**
     * Holds the provider of the Executor, despite its name.
     */
    public final Object deleteAllStatement;
    /**
     * Holds the provider of the SyncGuard.
     */
    public final Object insertAdapter;
    /**
     * Holds the provider of the MetricsStorage.
     */
    public final Object insertAllAdapter;

    /**
     * Factory form: each field holds a provider that get() reads, and the DAO methods cannot be
     * used.
     */
    public WishRecordUploaderFactory(AppContextModule module, InstanceProvider databaseProvider, InstanceProvider connectionProvider, JobSchedulerProvider executorProvider, InstanceProvider deleteAllStatement, InstanceProvider insertAdapter, InstanceProvider insertAllAdapter) {
        this.database = module;
        this.databaseProvider = databaseProvider;
        this.connectionProvider = connectionProvider;
        this.executorProvider = executorProvider;
        this.deleteAllStatement = deleteAllStatement;
        this.insertAdapter = insertAdapter;
        this.insertAllAdapter = insertAllAdapter;
    }

    /**
     * Every call reads all providers again and builds a new uploader with fresh clocks, so
     * instances are never shared.
     */
    @Override
    public Object get() {
        BackendSet backends;
        EventStorage eventStorage;
        JobScheduler scheduler;
        Executor executor;
        SyncGuard guard;
        MetricsStorage metricsStorage;
        Context context = (Context) ((AppContextModule) this.database).context;
        backends = (BackendSet) ((InstanceProvider) this.databaseProvider).get();
        eventStorage = (EventStorage) ((InstanceProvider) this.connectionProvider).get();
        // This is the only provider read through JobSchedulerProvider rather than
        // InstanceProvider, matching the constructor's parameter type.
        scheduler = (JobScheduler) ((JobSchedulerProvider) this.executorProvider).get();
        executor = (Executor) ((InstanceProvider) this.deleteAllStatement).get();
        guard = (SyncGuard) ((InstanceProvider) this.insertAdapter).get();
        WallClock wallClock = new WallClock();
        UptimeClock uptimeClock = new UptimeClock();
        metricsStorage = (MetricsStorage) ((InstanceProvider) this.insertAllAdapter).get();

        // Each provider result is cast before use, so a provider that returns the wrong type fails
        // here with a ClassCastException. The argument order must match EventUploader's
        // constructor.
        return new EventUploader(context, backends, eventStorage, scheduler, executor, guard, wallClock, uptimeClock, metricsStorage
        );
    }
}
