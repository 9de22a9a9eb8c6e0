package account;

import com.google.gson.Gson;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.data.web.InviteInfoQBean;
import com.peldelin.todolist.plan.wish.util.NetworkHelp;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The invite code of the signed-in account, its invited users and their count, as the server's
 * invitation/invite answer last gave them (loaded once an answer came). Each answer is also kept in
 * the "UserInfo" settings (invite_code, invite_count) for the screen to show before the next load.
 */
public final class InviteCodeApi {
    public static volatile boolean loaded;
    public static volatile String inviteCode;
    public static volatile List<String> invitedUsers;
    public static volatile int invitedCount;

    private InviteCodeApi() {
    }

    /** Told on the OkHttp thread. */
    public interface Callback {
        void onSuccess();

        void onError(String error);
    }

    public static void fetchInviteInfo(String openId, Callback callback) {
        post(openId, null, callback);
    }

    /** Accepts the invitation code that another user gave; the answer carries this account's info. */
    public static void acceptInvite(String openId, String invitationCode, Callback callback) {
        post(openId, invitationCode, callback);
    }

    private static void post(String openId, String invitationCode, final Callback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        if (invitationCode != null) {
            params.put("invitationCode", invitationCode);
        }
        params.put("versionCode", NetworkHelp.getVersionCode(HabitsApplication.getAppContext()));
        NetworkHelp.postJson(NetworkHelp.inviteUrl, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InviteInfoQBean bean;
                try {
                    bean = new Gson().fromJson(response.body().string(), InviteInfoQBean.class);
                } catch (RuntimeException e) {
                    callback.onError(String.valueOf(e.getMessage()));
                    return;
                }
                if (bean == null || !"200".equals(bean.getCode()) || bean.getData() == null) {
                    callback.onError(bean == null ? "" : bean.getDesc());
                    return;
                }
                InviteInfoQBean.DataBean data = bean.getData();
                inviteCode = data.getInvitationCode();
                invitedUsers = data.getInvitationList();
                invitedCount = data.getInvitationCount();
                loaded = true;
                HabitsApplication.getAppContext().getSharedPreferences("UserInfo", 0).edit()
                        .putString("invite_code", inviteCode).putInt("invite_count", invitedCount).apply();
                callback.onSuccess();
            }
        });
    }
}
