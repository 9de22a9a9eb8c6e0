package androidx.navigation;

import com.peldelin.todolist.plan.wish.application.HabitsApplication;

/**
 * Static helpers reached under this short name. The invite screen's: d0 = the number of users the
 * account invited, as last loaded ("UserInfo"/invite_count, 0 before any load); b0 = the invitations
 * left of the six that earn a reward.
 */
public final class b_2 {
    private b_2() {
    }

    public static int d0() {
        return HabitsApplication.getAppContext().getSharedPreferences("UserInfo", 0).getInt("invite_count", 0);
    }

    public static int b0() {
        return Math.max(0, 6 - d0());
    }
}
