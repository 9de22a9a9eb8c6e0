/*
 * Runs one of six unrelated tasks picked by kind, casting owner and three untyped slots to
 * whatever that branch needs, so each caller must fill the slots in the order its branch reads
 * them. Kind 0 posts a wrapped copy of itself to a background handler. Kinds 1 to 4 queue work on
 * a P0_2 session taken from the owner, and kind 3 builds a kind 2 runnable once a Google Play
 * services check passes. Kind 5 acts on a menu item, and any other kind sets a RecyclerView's item
 * animator at most once per shared flag.
 */
package app.habits;

import G.A_2;

import X2.B_2;
import X2.K_2;
import X2.L0_2;
import X2.P0_2;
import X2.e0_2;
import X2.h1_2;
import X2.j1_2;
import X2.r_2;
import X2.y0_2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.J_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment;

import java.util.concurrent.atomic.AtomicReference;

import app.binding.FragmentHomeBinding;
import app.habits.dao.UiUtils;
import app.task.WrapperRunnable;

public final class TaskRunnable
    implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;


    public TaskRunnable(Object owner, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // kind selects which task this runnable performs
        switch (kind) {
            case 0: {
                WrapperRunnable wrapper = new WrapperRunnable(4, this);
                // The handler is made on first use on a HandlerThread named "taskThread" and kept
                // in the static UiUtils.handler, so later runs reuse that thread.
                if (UiUtils.handler == null) {
                    HandlerThread thread = new HandlerThread("taskThread");
                    thread.start();
                    Looper looper = thread.getLooper();
                    UiUtils.handler = new Handler(looper);
                }
                WrapperRunnable wrapper1 = new WrapperRunnable(6, wrapper);
                // A zero delay still queues the work on that thread's looper rather than running
                // it here.
                UiUtils.handler.postDelayed(wrapper1, 0L);
                return;
            }
            case 1: {
                P0_2 session = ((e0_2) ((y0_2) owner).m).s();
                session.y();
                session.z();
                j1_2 config = session.H(false);
                // For this kind, first holds an AtomicReference and second and third hold two
                // strings, all handed to L0_2 with the session and config.
                AtomicReference ref = (AtomicReference) first;
                String key = (String) second;
                String value = (String) third;
                session.K(new L0_2(session, ref, key, value, config));
                return;
            }
            case 2: {
                J_2 callback = (J_2) third;
                P0_2 session = (P0_2) owner;
                e0_2 app = (e0_2) session.m;
                byte[] bundle = null;
                try {
                    B_2 binder = session.p;
                    // Returning here still runs the finally block, so the callback gets
                    // S(callback, null).
                    if (binder == null) {
                        K_2 logger = app.t;
                        e0_2.k(logger);
                        logger.r.b("Discarding data. Failed to send event to service to bundle");
                        return;
                    } else {
                        bundle = binder.i((r_2) first, (String) second);
                        session.J();
                    }
                } catch (RemoteException e) {
                    K_2 logger = app.t;
                    e0_2.k(logger);
                    logger.r.c(e, "Failed to send event to the service to bundle");
                    return;
                }
                finally {
                    // Runs on every path: the callback receives the bytes on success, or null
                    // after a missing binder or a RemoteException.
                    h1_2 store = app.w;
                    e0_2.i(store);
                    store.S(callback, bundle);
                }
                return;
            }
            case 3: {
                P0_2 session = ((AppMeasurementDynamiteService) owner).c.s();
                session.y();
                session.z();
                e0_2 app = (e0_2) session.m;
                A_2 context = app.w;
                e0_2.i(context);
                int status = com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(((e0_2) context.m).c, 12451000);
                J_2 callback = (J_2) first;
                // Any nonzero status takes this path, and the callback gets an empty array instead
                // of null.
                if (status != 0) {
                    K_2 logger = app.t;
                    e0_2.k(logger);
                    logger.u.b("Not bundling data. Service unavailable or out of date");
                    h1_2 store = app.w;
                    e0_2.i(store);
                    store.S(callback, new byte[0]);
                } else {
                    r_2 parcel = (r_2) second;
                    String key = (String) third;
                    // Re-packs the slots into the order kind 2 casts them: session as owner, then
                    // parcel, key and callback.
                    session.K(new TaskRunnable(session, parcel, key, callback, 2));
                }
                return;
            }
            case 4: {
                P0_2 session = ((AppMeasurementDynamiteService) owner).c.s();
                session.y();
                session.z();
                j1_2 config = session.H(false);
                String value = (String) third;
                J_2 callback = (J_2) first;
                String key = (String) second;
                // L0_2 takes its arguments here in a different order from kind 1, with the
                // callback last.
                session.K(new L0_2(session, key, value, config, callback));
                return;
            }
            case 5: {
                k.e_2 popup = (k.e_2) first;
                if (popup != null) {
                    d3.d_2 dispatch = (d3.d_2) owner;
                    ((k.f_2) dispatch.m).K = true;
                    popup.b.close(false);
                    ((k.f_2) dispatch.m).K = false;
                }
                k.m_2 item = (k.m_2) second;
                // The item action runs only for an enabled item that has a submenu, whether or not
                // a popup was given.
                if (item.isEnabled() && item.hasSubMenu()) {
                    ((MenuBuilder) third).performItemAction(item, null, 4);
                }
                return;
            }
            default: {
                boolean[] flag = (boolean[]) first;
                // The first run sets flag[0], and later runs sharing the same array do nothing,
                // even if this run found no binding.
                if (!flag[0]) {
                    flag[0] = true;
                    FragmentHomeBinding binding = ((WishStoreV2Fragment) owner).binding;
                    if (binding != null) {
                        RecyclerView view = binding.listView;
                        RecyclerView list = (RecyclerView) second;
                        // The animator is set only if the fragment still has a binding whose
                        // listView is this same RecyclerView.
                        if (view == list) {
                            list.setItemAnimator((RecyclerView.ItemAnimator) third);
                        }
                    }
                }
                return;
            }
        }
    }
}
