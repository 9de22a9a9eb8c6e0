/*
 * Watches touches on a list without ever consuming them and switches to the neighbouring group tab
 * after a horizontal fling. ACTION_DOWN records the start point, and ACTION_MOVE marks the gesture
 * as vertical once it travels far enough up or down. ACTION_UP then checks, for a gesture that was
 * not marked vertical, that the host screen allows switching and that the horizontal travel
 * qualifies. Only then does it move one tab left or right. tabState.kind chooses between the
 * habits list host and the wish store host. ACTION_CANCEL and the end of ACTION_UP reset the
 * tracking flags for the next gesture.
 */
package app.reward;

import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.HomeBinding;
import app.habititem.DispatchHolder;
import app.habits.UiStateHolder;
import app.habits.dao.UiUtils;

import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListFragment;
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListUnifiedFragment;
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment;
import com.lp.common.uimodule.tagtab.TagTabListView;

import group.GroupItem;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import recycler.ItemTouchHandler;

// 在列表上水平滑动超过阈值时切换到相邻分组标签
public final class HabitTabSwipeListener implements ItemTouchHandler {
    /**
     * Start point of the current gesture, in view coordinates, written only on ACTION_DOWN.
     */
    public float downX;
    public float downY;
    /**
     * Set during ACTION_MOVE once the gesture turns mostly vertical; while true, ACTION_UP skips
     * the tab switch.
     */
    public boolean isSwiping;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    public boolean isTracking;
    /**
     * kind 14 means target is a HabitsListUnifiedFragment; any other kind casts target to
     * WishStoreV2Fragment.
     */
    public final DispatchHolder tabState;
    public final float swipeThreshold;

    public HabitTabSwipeListener(RecyclerView recyclerView, DispatchHolder tabState) {
        this.tabState = tabState;
        // A 72 dp threshold converted to pixels; at density 3 it is 216 px.
        this.swipeThreshold = 72.0f * recyclerView.getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onTouch(MotionEvent motionEvent) {
    }

    /**
     * Always returns false, so the list keeps receiving every event and this listener only
     * observes them.
     */
    @Override
    public final boolean onInterceptTouch(MotionEvent motionEvent) {
        boolean canSwitch;
        boolean flag = false;
        Fragment parentFragment;
        HabitsListFragment habitsListFragment;
        int selectedIndex;
        WishStoreV2Fragment wishStoreV2Fragment;
        int selectedTabIndex;
        GroupItem newGroup;
        // Masked actions 0, 1, 2 and 3 are DOWN, UP, MOVE and CANCEL.
        switch (motionEvent.getActionMasked()) {
            case 0:
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                this.isTracking = true;
                this.isSwiping = false;
                return false;
            case 1:
                // A switch is considered only for a gesture that began with DOWN and was never
                // marked vertical.
                if (this.isTracking && !this.isSwiping) {
                    switch (this.tabState.kind) {
                        case 14:
                            HabitsListUnifiedFragment unifiedFragment = (HabitsListUnifiedFragment) this.tabState.target;
                            // The habits host allows a switch only when no refresh is pending, the
                            // parent is a HabitsListFragment, UiUtils.defaultEnabled is set and
                            // there are at least two groups.
                            if (!unifiedFragment.pendingRefresh) {
                                parentFragment = unifiedFragment.getParentFragment();
                                habitsListFragment = parentFragment instanceof HabitsListFragment ? (HabitsListFragment) parentFragment : null;
                                if (habitsListFragment != null && UiUtils.defaultEnabled && ((List) habitsListFragment.groupList).size() > 1) {
                                    flag = true;
                                }
                            }
                            canSwitch = flag;
                            break;
                        default:
                            // The wish store host allows a switch only when defaultEnabled is set,
                            // it has at least two tabs and attached is false.
                            if (UiUtils.defaultEnabled) {
                                wishStoreV2Fragment = (WishStoreV2Fragment) this.tabState.target;
                                flag = wishStoreV2Fragment.tabItems.size() > 1 && !wishStoreV2Fragment.attached;
                            }
                            canSwitch = flag;
                            break;
                    }
                    if (canSwitch) {
                        float deltaX = motionEvent.getX() - this.downX;
                        float absDeltaY = Math.abs(motionEvent.getY() - this.downY);
                        // Horizontal travel must reach the threshold and exceed 1.35 times the
                        // vertical travel. With a threshold of 216, dx -250 and dy 100 pass (250 >
                        // 135), but dx -250 with dy 200 fail (250 < 270).
                        if (Math.abs(deltaX) >= this.swipeThreshold && Math.abs(deltaX) > Math.abs(absDeltaY) * 1.35f) {
                            // A leftward swipe (negative dx) moves to the next tab (+1), and a
                            // rightward swipe moves to the previous one (-1).
                            flag = deltaX < 0.0f;
                            switch (this.tabState.kind) {
                                case 14:
                                    parentFragment = ((HabitsListUnifiedFragment) this.tabState.target).getParentFragment();
                                    habitsListFragment = parentFragment instanceof HabitsListFragment ? (HabitsListFragment) parentFragment : null;
                                    if (habitsListFragment != null && UiUtils.defaultEnabled && ((List) habitsListFragment.groupList).size() > 1) {
                                        // Linear search for the index of selectedGroupId; if it is
                                        // absent the index becomes -1 and nothing changes.
                                        Iterator iterator = ((List) habitsListFragment.groupList).iterator();
                                        selectedIndex = 0;
                                        while (true) {
                                            if (!iterator.hasNext()) {
                                                selectedIndex = -1;
                                                break;
                                            }
                                            if (((GroupItem) iterator.next()).groupId == habitsListFragment.selectedGroupId) {
                                                break;
                                            }
                                            selectedIndex++;
                                        }
                                        if (selectedIndex != -1) {
                                            int step = !flag ? -1 : 1;
                                            int targetIndex = selectedIndex + step;
                                            // No wrap-around: a swipe past the first or last group
                                            // is ignored.
                                            if (targetIndex >= 0 && targetIndex < ((Collection) habitsListFragment.groupList).size()) {
                                                newGroup = (GroupItem) ((List) habitsListFragment.groupList).get(targetIndex);
                                                // Order of updates: loading.k(TRUE), then the
                                                // selected id, then the tab bar animation, then
                                                // showGroupFragment with the new group's name and
                                                // id.
                                                UiStateHolder.instance.loading.k(Boolean.TRUE);
                                                habitsListFragment.selectedGroupId = newGroup.groupId;
                                                HomeBinding binding = habitsListFragment.binding;
                                                // If the binding or its tab list is null, the tab
                                                // bar is not animated but the group still switches.
                                                if (binding != null) {
                                                    TagTabListView tagTabList = binding.tagTabList;
                                                    if (tagTabList != null) {
                                                        tagTabList.selectTabAnimated(targetIndex);
                                                    }
                                                }
                                                habitsListFragment.showGroupFragment(newGroup.groupName, newGroup.groupId, false);
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    wishStoreV2Fragment = (WishStoreV2Fragment) this.tabState.target;
                                    if (wishStoreV2Fragment.tabItems.size() > 1 && !wishStoreV2Fragment.attached) {
                                        selectedTabIndex = wishStoreV2Fragment.findSelectedTabIndex();
                                        // A negative selected index means no tab is selected, so
                                        // nothing changes.
                                        if (selectedTabIndex < 0) {
                                            break;
                                        } else {
                                            int step = flag ? 1 : -1;
                                            int targetIndex = selectedTabIndex + step;
                                            // As for the habits list, there is no wrap-around; an
                                            // out-of-range target is ignored.
                                            if (targetIndex < 0 || targetIndex >= wishStoreV2Fragment.tabItems.size()) {
                                                break;
                                            } else {
                                                wishStoreV2Fragment.onTabSelected((GroupItem) wishStoreV2Fragment.tabItems.get(targetIndex));
                                                break;
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
                // Reset after every UP, whether or not a tab changed.
                this.isTracking = false;
                this.isSwiping = false;
                return false;
            case 2:
                if (this.isTracking) {
                    float deltaX = motionEvent.getX() - this.downX;
                    float absDeltaY = Math.abs(motionEvent.getY() - this.downY);
                    // A move counts as vertical when the vertical travel exceeds both the
                    // threshold and the horizontal travel. With a threshold of 216, dy 300 and dx
                    // 50 mark the gesture, so a later UP will not switch tabs.
                    if (Math.abs(absDeltaY) > this.swipeThreshold && Math.abs(absDeltaY) > Math.abs(deltaX)) {
                        flag = true;
                    }
                    if (flag) {
                        this.isSwiping = true;
                    }
                }
                return false;
            // CANCEL drops the gesture without any switch.
            case 3:
                this.isTracking = false;
                this.isSwiping = false;
                return false;
            default:
                return false;
        }
    }

    /**
     * Requests to stop intercepting are ignored; tracking resets only on UP, CANCEL or the next
     * DOWN.
     */
    @Override
    public final void onDisallowIntercept(boolean disallow) {
    }
}
