/*
 * Adapts one held object to many callback interfaces: each method casts target to the single type
 * it needs and acts on it, so an instance only serves the callbacks that match its target, and a
 * call whose cast fails throws ClassCastException. The kind value picks a branch only in
 * onSwitchChanged, the insets method o and the Glide loader build. Every other method ignores it.
 * The one-argument constructor builds its own target from kind, while the two-argument one takes
 * the target from the caller. Glide loaders built here get this same instance back as their
 * fetcher factory, so their fetcher calls run on the same target.
 */
package app.habititem;

import androidx.core.view.ViewCompat;
import app.collection.KeyValueCollection;

import T.A_2;
import T.e0_2;

import android.animation.Animator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity;
import com.peldelin.todolist.plan.wish.ui.activity.setting.WidgetSettingsActivity;
import com.lp.common.uimodule.switcher.SwitchButton;

import app.adapter.PanelHolder;

import app.binding.ReminderFormBinding;

import app.habits.TaskRunnable;

import app.habits.dao.CheckedChangeListener;
import app.habits.dao.HabitsDaoImpl;
import app.habits.dao.HabitsSqlStatement;
import app.habits.dao.UiUtils;

import app.switcher.DialogListener;

import app.util.Task;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.WeakHashMap;

import androidx.appcompat.view.menu.MenuPresenter;

import app.habits.dao.q_2;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.load.model.AssetUriLoader;

import v3.C_2;
import v3.D_2;

public final class DispatchHolder implements A_2, MenuPresenter.Callback, C_2, DialogListener, androidx.activity.result.ActivityResultCallback, MenuItemHoverListener, Task, h2.b_2, J1.a_2, ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory, UriLoader.LocalUriFetcherFactory, app.recycler.ViewInfoCallback, androidx.databinding.f_2, O0.a_2, com.bumptech.glide.load.Option.CacheKeyUpdater, A3.a_2, w0.c_2, MenuBuilder.Callback {
    /**
     * The one object every callback works on. Its runtime type must match whichever method is
     * called, because each method casts it without checking.
     */
    public final Object target;
    /**
     * Read only by the constructor and by the three branching methods. For the other callbacks any
     * value behaves the same.
     */
    public final int kind;

    /**
     * Creates the target from kind. For example, kind 24 gives the buffer that update needs, and a
     * kind such as 0 gives the set that unregisterCallback removes from.
     */
    public DispatchHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 17:
                target = new HashMap<>();
                return;
            case 24:
                // Eight bytes is exactly one long, which is all update ever writes into this
                // buffer.
                target = ByteBuffer.allocate(8);
                return;
            default:
                target = new LinkedHashSet<>();
                return;
        }
    }

    /**
     * Takes target as given. The caller must pair it with a kind and with the callbacks whose
     * casts it satisfies.
     */
    public DispatchHolder(int kind, Object type) {
        this.kind = kind;
        this.target = type;
    }

    @Override
    public void D(Typeface typeface) {
        final com.google.android.material.internal.CollapsingTextHelper textHelper = (com.google.android.material.internal.CollapsingTextHelper) target;
        // Sets the collapsed typeface and recalculates when it changed.
        textHelper.setCollapsedTypeface(typeface);
    }

    /**
     * Kind 5 records the flag on the settings activity and in preferences. Other kinds mirror the
     * switch inversely, for example enabled true leaves the button unchecked and calls
     * setPlanListStyle(false).
     */
    @Override
    public void onSwitchChanged(boolean enabled) {
        switch (kind) {
            case 5:
                ((WidgetSettingsActivity) target).showFinishPlan = enabled;
                // Stored where the plan-list widget reads it, and the widgets redrawn.
                app.helpers.AppUtils.setSharedPrefBoolean((WidgetSettingsActivity) target, "AppWidgetConfig", "show_finishplan", enabled);
                com.google.android.gms.internal.measurement.d1_2.F((WidgetSettingsActivity) target);
                return;
            default: {
                final SwitchButton switchButton = (SwitchButton) target;
                // The button and the style both receive the negation of the incoming state, not
                // the state itself.
                final boolean isChecked = !enabled;
                switchButton.setChecked(isChecked);
                UiUtils.setPlanListStyle(isChecked);
            }
        }
    }

    @Override
    public void d(int code, Serializable data) {
        String result = "";
        switch (code) {
            case 1:
                result = "RESULT_INSTALL_SUCCESS";
                break;
            case 4:
                result = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                result = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 7:
                result = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                result = "RESULT_PARSE_EXCEPTION";
                break;
            case 2:
                result = "RESULT_ALREADY_INSTALLED";
                break;
            case 6:
                result = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 11:
                result = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            case 10:
                result = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 3:
                result = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            // Unlisted codes, such as 0, 9 or 12, log an empty message but still reach
            // setResultCode below.
            default:
                result = "";
                break;
        }

        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", result, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", result);
        }
        ((ProfileInstallReceiver) target).setResultCode(code);
    }

    /**
     * Reports the collapsed side length, not the button's current width.
     */
    @Override
    public int getWidth() {
        return collapsedSize((ExtendedFloatingActionButton) target);
    }

    @Override
    public int getPaddingStart() {
        return collapsedPadding((ExtendedFloatingActionButton) target);
    }

    /**
     * Square params: width and height are both the collapsed size.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        final ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) target;
        return new ViewGroup.LayoutParams(collapsedSize(fab), collapsedSize(fab));
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }

    /**
     * Only logs. Nothing about the install result changes here.
     */
    @Override
    public void s() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Synchronized on this holder, and valid only when target is the LinkedHashSet made by the
     * one-argument constructor. Removing a callback that is absent leaves the set unchanged.
     */
    public synchronized void unregisterCallback(Object callback) {
        ((LinkedHashSet) target).remove(callback);
    }

    @Override
    public void onActivityResult(Object result) {
        final androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
        final ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) target;
        final Intent data = activityResult.getData();
        // The response code is read from the returned intent before the result code is checked, so
        // it is computed even for cancelled results.
        final int billingResponseCode = r_2.e("ProxyBillingActivityV2", data).a;
        // The activity's result receiver is private to the billing library, which answers it.
        final int resultCode = activityResult.getResultCode();
        // Logs only when the dialog did not end with RESULT_OK or the billing code is non-zero.
        // The activity finishes in every case.
        if (resultCode != Activity.RESULT_OK || billingResponseCode != 0) {
            r_2.h("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + billingResponseCode);
        }
        activity.finish();
    }

    @Override
    public int getHeight() {
        return collapsedSize((ExtendedFloatingActionButton) target);
    }

    /**
     * Kind 0 treats target as a collapsing toolbar layout. Every other kind treats it as a bottom
     * sheet dialog and passes the insets through untouched.
     */
    @Override
    public androidx.core.view.WindowInsetsCompat o(View view, androidx.core.view.WindowInsetsCompat insets) {
        switch (kind) {
            case 0: {
                final CollapsingToolbarLayout layout = (CollapsingToolbarLayout) target;
                final WeakHashMap viewMap = e0_2.a;
                androidx.core.view.WindowInsetsCompat setInsets = null;
                // The insets count only when the layout fits system windows.
                if (ViewCompat.getFitsSystemWindows(layout)) {
                    setInsets = insets;
                }
                // The layout keeps its last insets itself (a private field); a relayout reads them.
                layout.requestLayout();
                // Returns a copy with the system window insets consumed, so this layout's children
                // are not padded for them a second time.
                return insets.consumeSystemWindowInsets();
            }
            default: {
                // The cast still runs, so a target of another type throws here even though the
                // insets come back unchanged.
                BottomSheetDialog dialog = (BottomSheetDialog) target;
                // The dialog puts its own edge-to-edge callback for these insets on its behavior
                // (the callback and its fields are private to the library).
                return insets;
            }
        }
    }

    @Override
    public androidx.core.view.WindowInsetsCompat e(View view, androidx.core.view.WindowInsetsCompat insets, D_2 padding) {
        // The bar applies these insets to its own paddings and relayouts its button itself (its
        // inset fields and layout methods are private to the library).
        return insets;
    }

    @Override
    public void cancel() {
    }

    @Override
    public Object get() {
        // A fresh context is fetched from the factory on each call, and each call builds a new
        // schema manager with the fixed database name and schema version.
        final Context context = (Context) ((com.google.android.datatransport.runtime.dagger.internal.InstanceFactory) target).get();
        final int version = Integer.valueOf(com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory.schemaVersion());
        return com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory.newInstance(
                context,
                "com.google.android.datatransport.events",
                version);
    }

    @Override
    public void update(byte[] keyBytes, Object id, MessageDigest messageDigest) {
        final Long value = (Long) id;
        messageDigest.update(keyBytes);
        final ByteBuffer buffer = (ByteBuffer) target;
        // The one 8-byte buffer is shared by every call, so writing and reading it is done under
        // its lock.
        synchronized (buffer) {
            ((Buffer) buffer).position(0);
            messageDigest
                    .update(buffer.putLong(value.longValue()).array());
        }
    }

    @Override
    public int getPaddingEnd() {
        return collapsedPadding((ExtendedFloatingActionButton) target);
    }

    @Override
    public DataFetcher build(Uri uri) {
        // Target must be a ContentResolver here. This is the path UriLoader takes when it was
        // built with this holder.
        return new com.bumptech.glide.load.data.StreamLocalUriFetcher((ContentResolver) target, uri);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory factory) {
        // Kind 18 expects Resources and kind 16 an AssetManager. Every other kind returns a UriLoader.
        switch (kind) {
            case 18: {
                final Resources resources = (Resources) this.target;
                return new com.bumptech.glide.load.model.ResourceLoader(resources, UnitModelLoader.getInstance());
            }
            case 16: {
                AssetManager assetManager = (AssetManager) target;
                // Passing this makes the asset loader call buildFetcher below for each asset path.
                return new AssetUriLoader(assetManager, this);
            }
        }
        // The UriLoader will call build(Uri) on this holder, so in this case target must be a
        // ContentResolver.
        return new UriLoader(this);
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        final Window.Callback cb = ((PanelHolder) target).window.getCallback();
        if (cb != null) {
            // The window's callback hears about the submenu only when one is set. The method
            // reports the submenu as handled either way.
            cb.onMenuOpened(108, menu);
        }
        return true;
    }

    @Override
    public View b() {
        return ((LinearLayout) target);
    }

    /**
     * Cancels every pending post on q, finds the entry in s whose b is parentNode, and schedules a
     * TaskRunnable 200 ms later with the entry after it. For example, with three entries and a
     * match at index 2, the next entry is null.
     */
    @Override
    public void onItemHoverEnter(MenuBuilder parentNode, MenuItem menuToRevealNext) {
        final k.f_2 cascadingMenuPopup = (k.f_2) target;
        // A null token removes all pending callbacks and messages, not just those for this menu.
        cascadingMenuPopup.q.removeCallbacksAndMessages(null);
        int menuToRevealNextMenuIndex = -1;
        for (int i = 0; i < cascadingMenuPopup.s
                .size(); i++) {
            if (parentNode == ((k.e_2) cascadingMenuPopup.s.get(i)).b) {
                menuToRevealNextMenuIndex = i;
                break;
            }
        }

        if (menuToRevealNextMenuIndex == -1) {
            // With no matching entry nothing is scheduled, but earlier posts have already been
            // cleared.
            return;
        }

        final int nextMenu = menuToRevealNextMenuIndex + 1;
        final k.e_2 nextMenuInfo =
                nextMenu < cascadingMenuPopup.s.size() ? (k.e_2) cascadingMenuPopup.s.get(nextMenu) : null;
        final TaskRunnable taskRunnable = new TaskRunnable(this, nextMenuInfo, menuToRevealNext, parentNode, 5);
        final long time = SystemClock.uptimeMillis() + 200L;
        // Posting with parentNode as the token lets onItemHoverExit cancel just this post.
        cascadingMenuPopup.q.postAtTime(taskRunnable, parentNode, time);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        ((PanelHolder) target).checkCloseActionMenu(menu);
    }

    @Override
    public void execute() {
        final long groupId = ((GroupEntity) target).getGroup_id();

        final HabitsDaoImpl habitsDao = HabitsDataBase.migration1To2().habitsDao();
        final HabitsDataBase habitsDatabase = (HabitsDataBase_Impl) habitsDao.database;
        habitsDatabase.b();
        final KeyValueCollection habitsStatementHolder = (HabitsSqlStatement) habitsDao.deleteByGroupStatement;
        final G0.k_2 habitsStatement = habitsStatementHolder.a();
        habitsStatement.q(1, groupId);
        habitsDatabase.c();
        try {
            habitsStatement.c();
            habitsDatabase.B();
        } finally {
            habitsDatabase.y();
            habitsStatementHolder.p(habitsStatement);
        }

        final CheckedChangeListener groupDao = HabitsDataBase.migration1To2().groupDao();
        final HabitsDataBase groupDatabase = (HabitsDataBase_Impl) groupDao.database;
        groupDatabase.b();
        final KeyValueCollection groupStatementHolder = (HabitsSqlStatement) groupDao.deleteByGroupStatement;
        final G0.k_2 groupStatement = groupStatementHolder.a();
        groupStatement.q(1, groupId);
        groupDatabase.c();
        try {
            groupStatement.c();
            groupDatabase.B();
        } finally {
            groupDatabase.y();
            groupStatementHolder.p(groupStatement);
        }
    }

    @Override
    public Object p() {
        final C2.a_2 factory = (C2.a_2) target;
        return new o1.i_2((I1.i_2) factory.n, (q_2) factory.o);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Returning false leaves the selection for other handlers to process.
        return false;
    }

    @Override
    public void onItemHoverExit(MenuBuilder parentNode, MenuItem menuToReveal) {
        ((k.f_2) target).q.removeCallbacksAndMessages(parentNode);
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String fileId) {
        // Ignores target and builds a file-descriptor fetcher for the given asset path.
        return new com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher(assetManager, fileId);
    }

    @Override
    public void v() {
        final ReminderFormBinding binding = (ReminderFormBinding) target;
        final String value = com.bumptech.glide.e_2.p(binding.endInput);
        // The text is written only when viewModel and maxCount both exist. Otherwise the input is
        // ignored.
        if (binding.viewModel != null && binding.viewModel.maxCount != null) {
            binding.viewModel.maxCount.set(value);
        }
    }

    /** The padding of a shrunk button, from the public paddings (the button's own figure is not public). */
    private static int collapsedPadding(ExtendedFloatingActionButton fab) {
        return Math.min(fab.getPaddingStart(), fab.getPaddingEnd());
    }

    /** The side of a shrunk button: its icon with the collapsed padding on both sides. */
    private static int collapsedSize(ExtendedFloatingActionButton fab) {
        // For example, with paddings 12 and 16 and a 24-pixel icon: 12 × 2 + 24 = 48.
        return collapsedPadding(fab) * 2 + fab.getIconSize();
    }

    @Override
    public void teardown() {
    }
}
