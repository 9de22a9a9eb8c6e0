/*
 * Holds a shared billing client and uses it to connect to the Play Store billing service, request
 * details for the single product id com_peldelin_todolist_plan_wish_vip, and turn the user's
 * in-app purchases into a QUERY_PURCHASE_STATUS. startConnection binds the service and, once setup
 * reports response code 0, submits the product query. queryPurchaseStatus fetches purchases and
 * hands them to checkPurchaseStatus, which classifies them and, for an active VIP purchase, stores
 * user type "V" through the Google user DAO. markUserAsVip writes that same user type without
 * checking purchases. billingClient must be assigned before startConnection, which dereferences it
 * with no null check, while queryPurchaseStatus returns NOCONNECT when it is null.
 */
package com.peldelin.todolist.plan.wish.pay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import androidx.lifecycle.q_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d_2;
import com.google.android.gms.internal.play_billing.a_2;
import com.google.android.play.core.assetpacks.c1_2;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.entity.GoogleUserEntity;

import util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import billing.BillingOutcome;
import billing.BillingOutcomes;
import billing.BillingSetupListener;
import billing.PurchasesReceiver;
import billing.ReceiverManager;
import billing.ServiceBinding;
import billing.SkuEntry;
import billing.SkuQueryTask;
import billing.SkuQueryTimeout;

import state.UserViewModel;

public final class GooglePayHelp {
    public static b_2 billingClient;
    public static volatile List<SkuDetails> skuDetailsList = null;
    public static q_2<List<SkuDetails>> skuDetailsLiveData = new q_2<>();

    /**
     * When force is true the state check is skipped; otherwise work happens only when field a is 0
     * or 3. Each outcome this method reaches synchronously is reported through the listener built
     * below.
     */
    public static void startConnection(boolean force) {
        if (force || billingClient.a == 0 || billingClient.a == 3) {
            final b_2 client = billingClient;
            BillingSetupListener listener = new BillingSetupListener() {
                public final void onSetupFinished(BillingOutcome result) {
                    // Only a setup result with response code 0 starts the product query; any other
                    // result is dropped here.
                    if (result.responseCode == 0) {
                        final ArrayList arrayList = new ArrayList();
                        arrayList.add("com_peldelin_todolist_plan_wish_vip");
                        final List<String> arrayList2 = new ArrayList<>(arrayList);
                        b_2 queryClient = billingClient;
                        c1_2 responseListener = new c1_2();
                        if (!queryClient.a()) {
                            BillingOutcome outcome = BillingOutcomes.SERVICE_DISCONNECTED;
                            responseListener.L(null);
                        } else if (TextUtils.isEmpty("inapp")) {
                            a_2.g("BillingClient", "Please fix the input params. SKU type can't be empty.");
                            BillingOutcome outcome = BillingOutcomes.INVALID_ARGUMENTS;
                            responseListener.L(null);
                        } else {
                            ArrayList skuEntries = new ArrayList();
                            // Each product id is wrapped in a SkuEntry, and an empty id throws
                            // IllegalArgumentException from inside the setup callback, so no query
                            // is submitted.
                            for (String sku : arrayList2) {
                                if (TextUtils.isEmpty(sku)) {
                                    throw new IllegalArgumentException("SKU must be set.");
                                }
                                skuEntries.add(new SkuEntry(sku));
                            }
                            // The query is submitted with a 30000 ms limit and a SkuQueryTimeout
                            // that shares the same responseListener; if no Future comes back, d()
                            // is called and the listener still gets L(null).
                            if ((Future) queryClient.e(new SkuQueryTask(queryClient, "inapp", skuEntries, responseListener),
                                    30000L, new SkuQueryTimeout(responseListener, 0), queryClient.b()) == null) {
                                queryClient.d();
                                responseListener.L(null);
                            }
                        }
                    }
                }
            };
            // An already valid connection reports OK at once, so the listener runs synchronously
            // and issues the product query on this thread.
            if (client.a()) {
                a_2.f("BillingClient", "Service connection is valid. No need to re-initialize.");
                listener.onSetupFinished(BillingOutcomes.OK);
            } else if (client.a == 1) {
                a_2.g("BillingClient", "Client is already in the process of connecting to billing service.");
                listener.onSetupFinished(BillingOutcomes.ALREADY_CONNECTING);
            } else if (client.a == 3) {
                a_2.g("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                listener.onSetupFinished(BillingOutcomes.SERVICE_DISCONNECTED);
            } else {
                // a is set to 1 before binding, so a later call with force false skips the whole
                // method and one with force true takes the ALREADY_CONNECTING branch.
                client.a = 1;
                ReceiverManager receiverManager = client.d;
                PurchasesReceiver receiver = (PurchasesReceiver) receiverManager.receiver;
                Context context = (Context) receiverManager.context;
                IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The registered flag keeps the PURCHASES_UPDATED receiver from being registered
                // again on repeated setups.
                if (!receiver.registered) {
                    context.registerReceiver((PurchasesReceiver) receiver.manager.receiver, intentFilter);
                    receiver.registered = true;
                }
                a_2.f("BillingClient", "Starting in-app billing setup.");
                client.g = new ServiceBinding(client, listener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first resolved service is tried, and only if it belongs to
                // com.android.vending and has a class name; an empty result, a null serviceInfo or
                // another package falls through to the unavailable path.
                List<ResolveInfo> queryIntentServices = client.e.getPackageManager().queryIntentServices(intent, 0);
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName componentName = new ComponentName(packageName, serviceName);
                            Intent intent2 = new Intent(intent);
                            intent2.setComponent(componentName);
                            intent2.putExtra("playBillingLibraryVersion", client.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns
                            // with a still 1 and does not call the listener here; the listener was
                            // handed to the ServiceBinding created above.
                            if (client.e.bindService(intent2, client.g, 1)) {
                                a_2.f("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            a_2.g("BillingClient", "Connection to Billing service is blocked.");
                        } else {
                            a_2.g("BillingClient", "The device doesn't have valid Play Store.");
                        }
                    }
                }
                // Each failed bind path ends here: a goes back to 0 so a later call with force
                // false tries again, and the listener receives BILLING_UNAVAILABLE.
                client.a = 0;
                a_2.f("BillingClient", "Billing service unavailable on device.");
                listener.onSetupFinished(BillingOutcomes.BILLING_UNAVAILABLE);
            }
        }
    }

    /**
     * Ordered by how far a check got: NOCONNECT for no client, NOTLIST for a null or empty
     * purchase list, NOTTARGET when no purchase carries the VIP id or the query failed, NOTACTIVE
     * when the VIP id is present but no such purchase passes the state test, ACTIVE when one does.
     */
    public enum QUERY_PURCHASE_STATUS {
        NOCONNECT,
        NOTLIST,
        NOTTARGET,
        NOTACTIVE,
        ACTIVE;
    }

    /**
     * Linear scan for an exact match of the VIP product id; null entries are skipped and an empty
     * list gives false.
     */
    public static boolean containsVipSku(List list) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String str = (String) list.get(i);
                if (str != null && str.equals("com_peldelin_todolist_plan_wish_vip")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Example: purchases for another product only give NOTTARGET, one VIP purchase with
     * purchaseState 4 gives NOTACTIVE, and one VIP purchase with any other state gives ACTIVE
     * after the user row is updated.
     */
    public static QUERY_PURCHASE_STATUS checkPurchaseStatus(List<Purchase> list) {
        if (list == null || list.size() == 0) {
            return QUERY_PURCHASE_STATUS.NOTLIST;
        }
        Iterator<Purchase> it = list.iterator();
        boolean hasVipSku = false;
        while (it.hasNext()) {
            Purchase next = it.next();
            if (containsVipSku(next.a())) {
                hasVipSku = true;
            }
            // optInt falls back to 1 when purchaseState is absent, and the ternary maps 4 to 2 and
            // every other value to 1, so a VIP purchase counts as active unless its purchaseState
            // is 4.
            if (containsVipSku(next.a()) && (next.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                // With no cached Google user, deleteAll runs before the new VIP entity is
                // inserted; otherwise the cached entity is updated in place.
                GoogleUserEntity entity = UserViewModel.instance.googleUser.d();
                if (entity == null) {
                    GoogleUserEntity googleUserEntity = new GoogleUserEntity();
                    googleUserEntity.setUserType("V");
                    HabitsDataBase.getInstance().googleUserDao().deleteAll();
                    HabitsDataBase.getInstance().googleUserDao().insert(googleUserEntity);
                } else {
                    entity.setUserType("V");
                    HabitsDataBase.getInstance().googleUserDao().update(entity);
                }
                android.support.v4.media.a_2.h(new StringBuilder(), ':',
                        "\u5df2\u67e5\u8be2\u5230\u652f\u4ed8\u8bb0\u5f55", "samplepay");
                // The first active VIP purchase ends the scan, so later purchases are never
                // examined.
                return QUERY_PURCHASE_STATUS.ACTIVE;
            }
        }
        if (hasVipSku) {
            return QUERY_PURCHASE_STATUS.NOTACTIVE;
        }
        return QUERY_PURCHASE_STATUS.NOTTARGET;
    }

    /**
     * Blocks the calling thread for up to 5000 ms while waiting on the purchases Future.
     */
    public static QUERY_PURCHASE_STATUS queryPurchaseStatus() {
        b_2 client = billingClient;
        if (client == null) {
            return QUERY_PURCHASE_STATUS.NOCONNECT;
        }
        Purchase.a_2 purchasesResult;
        if (!client.a()) {
            purchasesResult = new Purchase.a_2(BillingOutcomes.SERVICE_DISCONNECTED, null);
        } else if (TextUtils.isEmpty("inapp")) {
            a_2.g("BillingClient", "Please provide a valid SKU type.");
            purchasesResult = new Purchase.a_2(BillingOutcomes.INVALID_ARGUMENTS, null);
        } else {
            Future future = client.e(new d_2(client), 5000L, null, client.c);
            try {
                // Timeout and cancellation map to TIMED_OUT; any other exception, including a
                // NullPointerException if the Future is null, maps to INTERNAL_ERROR.
                purchasesResult = (Purchase.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                purchasesResult = new Purchase.a_2(BillingOutcomes.TIMED_OUT, null);
            } catch (Exception e) {
                purchasesResult = new Purchase.a_2(BillingOutcomes.INTERNAL_ERROR, null);
            }
        }
        // Any response code other than 0 is reported as NOTTARGET, the same status as having no
        // VIP purchase.
        if (purchasesResult.b.responseCode == 0) {
            return checkPurchaseStatus(purchasesResult.a);
        }
        return QUERY_PURCHASE_STATUS.NOTTARGET;
    }

    public static void markUserAsVip() {
        GoogleUserEntity entity = UserViewModel.instance.googleUser.d();
        if (entity == null) {
            GoogleUserEntity googleUserEntity = new GoogleUserEntity();
            googleUserEntity.setUserType("V");
            HabitsDataBase.getInstance().googleUserDao().deleteAll();
            HabitsDataBase.getInstance().googleUserDao().insert(googleUserEntity);
            return;
        }
        // An existing entity is updated in place, and P_TYPE is also stored as "V" under the
        // purchase preference name.
        entity.setUserType("V");
        HabitsDataBase.getInstance().googleUserDao().update(entity);
        PreferenceUtils.putString(HabitsApplication.appContext, "purchase", "P_TYPE", "V");
    }
}
