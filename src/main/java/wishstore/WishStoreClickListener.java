/*
 * One click listener class serves several buttons of a WishStoreFragment, choosing its action from
 * a kind fixed at construction and reaching the screen only through the fragment it holds. The add
 * path counts wishes by the fragment adapter's item count, so the quota check sees whatever list
 * the adapter holds at click time.
 */
package wishstore;

import android.content.Intent;
import android.support.v4.media.session.ClickUtils;
import android.view.View;

import app.analytics.Analytics;
import app.util2.CompatUtils;

import billing.BillingState;

import com.lp.channel.google.GoogleHandle;
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity;
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity;
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity;
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreFragment;

/**
 * The older wish page's buttons, by kind: 0 adds a wish (past the free-wish quota it opens the VIP
 * page instead, as the wish tab does), 1 opens the settings, 2 goes back.
 */
public final class WishStoreClickListener implements View.OnClickListener {
    public final WishStoreFragment fragment;
    public final int kind;

    public WishStoreClickListener(WishStoreFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Only the add button goes through ClickUtils; a click it rejects does nothing.
                if (!ClickUtils.isValidClick(view)) {
                    return;
                }
                // The quota applies only when GoogleHandle.isSupported() is false; then a failed
                // isEnoughFreeTimes check logs an event and returns, and the editor is not opened.
                if (!GoogleHandle.isSupported()
                        && !CompatUtils.Companion.isEnoughFreeTimes(fragment.adapter.getItemCount(), "max_wish_freennum")) {
                    Analytics.logEvent("viphabitadd");
                    // Without a current billing state the click only logs the event and returns,
                    // with no page opened.
                    if (BillingState.getCurrent() != null) {
                        fragment.startActivity(new Intent(fragment.requireActivity(), VipActivity.class));
                    }
                    return;
                }
                // The editor opens with request code 1, the code its result comes back to the
                // fragment under.
                fragment.startActivityForResult(new Intent(fragment.requireActivity(), EditWishV2Activity.class), 1);
                break;
            case 1:
                fragment.startActivity(new Intent(fragment.requireActivity(), SettingsActivity.class));
                break;
            default:
                // Any kind other than 0 or 1 acts as back, so kind 2 and any unexpected value both
                // leave the page.
                fragment.requireActivity().onBackPressed();
                break;
        }
    }
}
