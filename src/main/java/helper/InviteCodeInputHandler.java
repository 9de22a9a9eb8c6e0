package helper;

import com.peldelin.todolist.plan.wish.data.entity.UserEntity;
import com.peldelin.todolist.plan.wish.ui.activity.InviteActivity;

import account.InviteCodeApi;
import account.LoginManager;

/**
 * The invite screen's code-entry dialog: submit sends the code the user typed to the server, then
 * shows the answer and the refreshed invite info; cancel leaves everything as it was.
 */
public final class InviteCodeInputHandler {
    public final InviteActivity activity;

    public InviteCodeInputHandler(InviteActivity activity) {
        this.activity = activity;
    }

    public void submit(String code) {
        UserEntity user = LoginManager.instance.currentUser.d();
        if (user == null) {
            return;
        }
        if (code == null || code.trim().isEmpty()) {
            activity.showToast("请填入邀请码");
            return;
        }
        InviteCodeApi.acceptInvite(user.getOpenid(), code.trim(), new InviteCodeApi.Callback() {
            @Override
            public void onSuccess() {
                activity.mainHandler.post(new ShowToastTask(activity, "已接受邀请"));
                activity.mainHandler.post(activity::updateInviteInfo);
            }

            @Override
            public void onError(String error) {
                activity.showToast(error);
            }
        });
    }
}
