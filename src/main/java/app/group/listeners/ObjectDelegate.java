/*
 * Gathers many unrelated callbacks into one class. Each instance keeps a target object and an int
 * type, and most callbacks cast target to the one type they need. An instance therefore works only
 * through the interface that matches its target; any other call fails with ClassCastException.
 * Only build(MultiModelLoaderFactory) reads type, choosing between two model loaders. The targets
 * cast here include the group manager screen, a wish group entity, a byte-array pool, a
 * RecyclerView and its layout manager, an extended floating action button, a menu panel holder, a
 * billing proxy activity and a security provider builder.
 */
package app.group.listeners;

import app.adapter.PanelHolder;
import app.adapter.PanelState;
import app.analytics3.AnalyticsEventRouter;
import app.analytics3.AnalyticsInterop;
import app.binder.ViewBinder;
import app.binding.HabitDetailBinding;
import app.cache.EncoderProvider;
import com.bumptech.glide.load.Options;
import app.callbacks.ActivityCallback;
import app.crypto.ProviderFactory;
import app.crypto.SecurityProviderBuilder;
import callbacks.ToggleListener;
import app.velleno.callbacks.VelleNoViewModel;
import app.events.EventListenerWrapper;
import app.font.FontCallback;
import group.GroupItem;
import group.TagListener;
import app.habits.dao.EntityDeletionUpdateBinder;
import app.habits.dao.TaggedHolder;
import app.habits.dao.WishDao;
import app.habits.dao.WishGroupDao;
import app.habits2.HabitsWidgetCache;
import app.handler.DispatchHandler;
import app.holders.ListenerHolder;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import androidx.appcompat.view.menu.MenuPresenter;
import app.nav.NavOptionsBuilderState;
import app.options.OptionListener;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import recycler.HabitViewHolder;
import app.recycler.ItemAnimatorBase;
import app.options.OptionListener;
import app.recycler.ViewInfoCallback;
import app.resources.ResourceSet;
import app.results.ColorSet;
import app.results.ResultBundle;
import tabs.IndexListener;
import callbacks.TagSelectCallback;
import app.text.UpsertAdapter;
import app.typeface.FontResult;
import app.values.ValueListener;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity;
import com.peldelin.todolist.plan.wish.ui.activity.group.GroupManagerActivity;
import com.peldelin.todolist.plan.wish.ui.activity.setting.WidgetSettingsActivity;
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;

import javax.crypto.NoSuchPaddingException;

public final class ObjectDelegate implements IndexListener, MenuBuilder.Callback, ToggleListener, androidx.activity.result.ActivityResultCallback, OptionListener, ProviderFactory, ActivityCallback, TagListener, ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory, EncoderProvider, FontCallback, androidx.databinding.InverseBindingListener, ValueListener, ListenerHolder, ViewInfoCallback, MenuPresenter.Callback, ViewBinder {
    /**
     * Read only by build(MultiModelLoaderFactory), where 15 selects the asset loader; the two
     * extra constructors fix it at 18 and 9.
     */
    public final int type;
    /**
     * Its runtime class decides which callbacks of this instance can be used.
     */
    public final Object target;

    public ObjectDelegate(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Both fields are assigned before this instance is handed to the handler, so the registered
     * wrapper never sees an unset target.
     */
    public ObjectDelegate(DispatchHandler handler, TagSelectCallback tagSelectCallback) {
        this.type = 18;
        this.target = tagSelectCallback;
        handler.registerEventListener(new EventListenerWrapper(1, this));
    }

    /**
     * The target is a new UpsertAdapter wrapping the edit text rather than the edit text itself.
     */
    public ObjectDelegate(EditText editText) {
        this.type = 9;
        this.target = new UpsertAdapter(editText);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used here for both width and height.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        FontResult fontResult = (FontResult) this.target;
        // The state is refreshed only when updateTypeface reports a change, so an unchanged
        // typeface causes no refresh.
        if (fontResult.updateTypeface(typeface)) {
            fontResult.refreshState(false);
        }
    }

    public void processDisappeared(HabitViewHolder habitViewHolder, NavOptionsBuilderState preInfo, NavOptionsBuilderState postInfo) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        // The list itself unscraps the holder and keeps its view while it animates (private steps).
        // The holder is pinned against reuse while its animation is pending.
        habitViewHolder.setIsRecyclable(false);
        ItemAnimatorBase itemAnimatorBase = (ItemAnimatorBase) recyclerView.getItemAnimator();
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        View view = habitViewHolder.itemView;
        // A null postInfo means no post-layout position was recorded, so the view's current left
        // and top stand in for it.
        int left = postInfo == null ? view.getLeft() : postInfo.left;
        int top = postInfo == null ? view.getTop() : postInfo.top;
        boolean needsRun;
        // A removed holder, or one that ends where it started, is queued as a removal;
        // resetAnimation first ends any animation still running on it.
        if (habitViewHolder.isRemoved() || (fromLeft == left && fromTop == top)) {
            itemAnimatorBase.resetAnimation(habitViewHolder);
            itemAnimatorBase.pendingRemovals.add(habitViewHolder);
            needsRun = true;
        } else {
            // The view is placed at its new position before animateMove, which animates it from
            // the old spot. Example: pre (0,100), post (0,300) animates a 200-pixel drop.
            view.layout(left, top, view.getWidth() + left, view.getHeight() + top);
            needsRun = itemAnimatorBase.animateMove(habitViewHolder, fromLeft, fromTop, left, top);
        }
        // The animations run only when the animator queued work; animateMove may return false.
        if (needsRun) {
            // Posting to the next animation frame lets removals and moves queued in the same pass
            // start together.
            recyclerView.postOnAnimation(itemAnimatorBase::runPendingAnimations);
        }
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        MenuBuilder rootMenu = menuBuilder.getRootMenu();
        // A submenu has its own MenuBuilder, but panels are keyed by root menu, so a submenu is
        // looked up through its root.
        boolean isSubMenu = rootMenu != menuBuilder;
        MenuBuilder menuToFind = isSubMenu ? rootMenu : menuBuilder;
        PanelHolder panelHolder = (PanelHolder) this.target;
        PanelState[] panelStateArr = panelHolder.panels;
        // A missing panels array counts as empty, so no panel is found and nothing is closed.
        int length = panelStateArr != null ? panelStateArr.length : 0;
        PanelState panelState;
        int i = 0;
        // Linear search; panelState is left null when no panel holds the menu.
        while (true) {
            if (i < length) {
                panelState = panelStateArr[i];
                if (panelState != null && panelState.menu == menuToFind) {
                    break;
                }
                i++;
            } else {
                panelState = null;
                break;
            }
        }
        if (panelState != null) {
            // Closing a submenu first reports the root panel as closed, then always closes it
            // fully; a root menu closes only as far as allMenusAreClosing says.
            if (isSubMenu) {
                panelHolder.callOnPanelClosed(panelState.featureId, panelState, rootMenu);
                panelHolder.closePanel(panelState, true);
            } else {
                panelHolder.closePanel(panelState, allMenusAreClosing);
            }
        }
    }

    @Override
    public View getView() {
        // The target must be a FrameLayout.
        return (FrameLayout) this.target;
    }

    @Override
    public void onIndexSelected(int index) {
        GroupManagerActivity groupManagerActivity = (GroupManagerActivity) this.target;
        // The tab is stored before updateAdapter runs, because updateAdapter and the list
        // callbacks both read currentTab.
        groupManagerActivity.currentTab = index;
        groupManagerActivity.updateAdapter();
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onConfirm(String str) {
        WishGroupEntity wishGroupEntity = (WishGroupEntity) this.target;
        // The new name is set on the in-memory entity before it is written, so the entity keeps
        // the name even if the write fails.
        wishGroupEntity.setGroup_name(str);
        WishGroupDao wishGroupDao = HabitsDataBase.getDatabase().wishGroupDao();
        HabitsDataBase database = (HabitsDataBase_Impl) wishGroupDao.database;
        // handle runs between database.c() and the finally block's database.y(), so y runs even
        // when handle throws, while B runs only after handle returns.
        database.b();
        database.c();
        try {
            ((EntityDeletionUpdateBinder) wishGroupDao.colorIds).handle(wishGroupEntity);
            database.B();
        } finally {
            database.y();
        }
        int seq = HabitsWidgetCache.refreshSeq;
        // Observers are reattached only after a successful write; a failed write throws out of the
        // finally block first.
        HabitsWidgetCache.reattachObservers();
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream) data;
        ArrayPool bufferPool = (ArrayPool) this.target;
        // A 64 KB buffer is borrowed from the pool and is returned in the finally block on every
        // path.
        byte[] buffer = (byte[]) bufferPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream; any other count is copied out in full, so a
                // short read loses nothing.
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try means a failed flush on close counts as a failure, because
            // success is set only afterwards.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so failures are logged only when debug logging is on for the
            // tag; the method then returns false.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // The stream is closed again here to cover failure paths; errors from this close are
            // ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                }
            }
            bufferPool.put(buffer);
        }
        return success;
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    @Override
    public void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        Intent intent = activityResult.getData();
        // The billing response code is the a field of what r_2.e returns for the result intent.
        int responseCode = com.google.android.gms.internal.play_billing.r_2.e("ProxyBillingActivityV2", intent).a;
        boolean succeeded = false;
        // The activity's result receiver is private to the billing library, which answers it.
        int resultCode = activityResult.getResultCode();
        // -1 is Activity.RESULT_OK; success needs both that result code and a billing response
        // code of 0.
        if (resultCode == -1 && responseCode == 0) {
            succeeded = true;
        }
        if (!succeeded) {
            com.google.android.gms.internal.play_billing.r_2.h("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }
        // The proxy activity finishes whether or not the flow succeeded.
        proxyBillingActivityV2.finish();
    }

    @Override
    public int getParentEnd() {
        RecyclerView.LayoutManager layoutHelper = (RecyclerView.LayoutManager) this.target;
        // The parent end is the width minus the right padding. Example: width 1080 and padding 32
        // give 1048.
        return layoutHelper.getWidth() - layoutHelper.getPaddingRight();
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) this.target).getPaddingEnd();
    }

    @Override
    public void onEventBundle(Bundle bundle) {
        ((AnalyticsEventRouter) ((AnalyticsInterop) this.target)).logEvent("clx", "_ae", bundle);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory decoderRegistry) {
        // Type 15 builds an asset loader with this instance as its fetcher factory, so
        // buildFetcher below supplies its fetchers.
        switch (this.type) {
            case 15:
                return new AssetUriLoader((AssetManager) this.target, this);
            default:
                // The resource loader delegates to whatever loader the registry holds for Uri to
                // AssetFileDescriptor.
                ModelLoader decoder = decoderRegistry.build(Uri.class, AssetFileDescriptor.class);
                return new ResourceLoader((Resources) this.target, decoder);
        }
    }

    @Override
    public int getChildStart(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The start edge includes the decorations and the left margin. Example: decorated left 20
        // and margin 8 give 12.
        return ((RecyclerView.LayoutManager) this.target).getDecoratedLeft(view) - layoutParams.leftMargin;
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) this.target).getPaddingStart();
    }

    @Override
    public void onToggle(boolean z) {
        ((WidgetSettingsActivity) this.target).showGroup = z;
        // Stored where the app reads it at start, and the widgets redrawn.
        app.habits.dao.UiUtils.widgetShowGroup = z;
        app.helpers.AppUtils.setSharedPrefBoolean((WidgetSettingsActivity) this.target, "status", "isWidgetShowGroup", z);
        // d1_2.F receives the activity after the preference is saved.
        com.google.android.gms.internal.measurement.d1_2.F((WidgetSettingsActivity) this.target);
    }

    public void processAppeared(HabitViewHolder habitViewHolder, NavOptionsBuilderState preInfo, NavOptionsBuilderState postInfo) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        habitViewHolder.setIsRecyclable(false);
        ItemAnimatorBase itemAnimatorBase = (ItemAnimatorBase) recyclerView.getItemAnimator();
        boolean needsRun = true;
        // An item without pre-layout info, or one that has not moved, fades in: alpha is set to 0
        // and it is queued as an addition. Otherwise postInfo must be non-null.
        if (preInfo == null || (preInfo.left == postInfo.left && preInfo.top == postInfo.top)) {
            itemAnimatorBase.resetAnimation(habitViewHolder);
            habitViewHolder.itemView.setAlpha(0.0f);
            itemAnimatorBase.pendingAdditions.add(habitViewHolder);
        } else {
            // animateMove may return false, in which case nothing is posted.
            needsRun = itemAnimatorBase.animateMove(habitViewHolder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        }
        if (needsRun) {
            recyclerView.postOnAnimation(itemAnimatorBase::runPendingAnimations);
        }
    }

    @Override
    public Object build() {
        // The DAO's fields are regrouped into a ResultBundle. The constructor order differs from
        // the read order: database, update, first, second, third, fourth, then upsert adapter.
        WishDao wishDao = (WishDao) this.target;
        ResourceSet resourceSet = (ResourceSet) (Object) wishDao.database;
        ColorSet colorSet = (ColorSet) wishDao.thirdStatementAdapter;
        ColorSet colorSet2 = (ColorSet) wishDao.fourthStatementAdapter;
        ResourceSet resourceSet2 = (ResourceSet) wishDao.updateAdapter;
        ResourceSet resourceSet3 = (ResourceSet) wishDao.firstStatementAdapter;
        ResourceSet resourceSet4 = (ResourceSet) wishDao.secondStatementAdapter;
        TaggedHolder taggedHolder = (TaggedHolder) wishDao.upsertAdapter;
        return new ResultBundle(
                resourceSet,
                resourceSet2,
                resourceSet3,
                resourceSet4,
                colorSet,
                colorSet2,
                taggedHolder);
    }

    @Override
    public void onGroupItemSelected(GroupItem groupItem) {
        ((WishStoreV2Fragment) this.target).onTabSelected(groupItem);
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String str) {
        // A new fetcher is built for each asset path and ignores this instance's target.
        return new com.bumptech.glide.load.data.StreamAssetPathFetcher(assetManager, str);
    }

    @Override
    public Object createEngine(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Providers are tried in this order, and any not installed on the device are skipped.
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList providers = new ArrayList();
        for (int i = 0; i < 2; i++) {
            String providerName = providerNames[i];
            Provider provider = Security.getProvider(providerName);
            if (provider != null) {
                providers.add(provider);
            }
        }
        Iterator it = providers.iterator();
        Exception firstError = null;
        while (it.hasNext()) {
            Provider provider2 = (Provider) it.next();
            try {
                SecurityProviderBuilder builder = (SecurityProviderBuilder) this.target;
                // The first provider that returns an engine wins; one that throws is passed over.
                return builder.getInstance(str, provider2);
            } catch (Exception e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        // No preferred provider worked, fall back to the default one
        return ((SecurityProviderBuilder) this.target).getInstance(str, null);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Returning false leaves the item selection unhandled here.
        return false;
    }

    @Override
    public int getWidth() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.target;
        // The collapsed padding is the smaller of the start and end paddings, as the button has it
        // when no collapsedSize is set. Example: measured 300, paddings 16 and 24 give
        // 300 - 32 + 16 + 24 = 308.
        return button.getMeasuredWidth() - (Math.min(button.getPaddingStart(), button.getPaddingEnd()) * 2) + button.getPaddingStart() + button.getPaddingEnd();
    }

    @Override
    public void onChange() {
        HabitDetailBinding habitDetailBinding = (HabitDetailBinding) this.target;
        // The text read from endField is copied into the view model's content field.
        String text = com.bumptech.glide.e_2.p(habitDetailBinding.endField);
        VelleNoViewModel velleNoViewModel = habitDetailBinding.viewModel;
        // With no view model or no content field, the change is dropped.
        if (velleNoViewModel == null) {
            return;
        }
        ObservableField<String> observableField = velleNoViewModel.content;
        if (observableField == null) {
            return;
        }
        observableField.set(text);
    }

    @Override
    public View getChildAt(int i) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(i);
    }

    @Override
    public int getChildCount() {
        return ((RecyclerView.LayoutManager) this.target).getChildCount();
    }

    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The end edge includes the decorations and the right margin, the mirror of getChildStart.
        return ((RecyclerView.LayoutManager) this.target).getDecoratedRight(view) + layoutParams.rightMargin;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        Window.Callback callback;
        // Only a root menu is reported; submenus pass through silently.
        if (menuBuilder == menuBuilder.getRootMenu()) {
            PanelHolder panelHolder = (PanelHolder) this.target;
            // The window callback is told only when the panel holder has an action bar, a callback
            // exists, and the holder is not destroyed.
            if (panelHolder.hasActionBar && (callback = panelHolder.window.getCallback()) != null && !panelHolder.destroyed) {
                callback.onMenuOpened(108, menuBuilder);
            }
        }
        // Always returns true, including for submenus that were not reported.
        return true;
    }

    @Override
    public void teardown() {
    }

    /** The screen this delegate acts for (the same as target). */
    public Object getOwner() {
        // The value is returned without any cast, so this works whatever the target's type.
        return target;
    }
}
