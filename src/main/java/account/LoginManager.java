package account;

import android.util.Log;

import androidx.lifecycle.q_2;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peldelin.todolist.plan.wish.data.entity.UserEntity;
import com.peldelin.todolist.plan.wish.data.web.DownloadRespDto;
import com.peldelin.todolist.plan.wish.data.web.LoginRespDto;

import app.habits.UiStateHolder;

/**
 * The signed-in account of the server login (WeChat, or a channel's sign-in): null while nobody is
 * signed in. The sign-in result sets it (signIn); the login, invite and delete-account screens read and observe it.
 */
public final class LoginManager {
    public static final LoginManager instance = new LoginManager();

    public final q_2<UserEntity> userLiveData = new q_2<>();
    /** The same holder as userLiveData, under the name the invite screen reads. */
    public final q_2<UserEntity> currentUser = userLiveData;
    /** Set to true when the avatar style (CustomConfig/headType) changes. */
    public final q_2<Boolean> headTypeChanged = new q_2<>();

    private LoginManager() {
    }

    /** The same holder as userLiveData, under the name the older backup screen reads. */
    public final q_2<UserEntity> userInfo = userLiveData;
    /** The last list of the user's cloud backups that the server sent (older backup screen). */
    public final q_2<DownloadRespDto> backupInfo = new q_2<>();

    /**
     * The server login's answer (a LoginRespDto as JSON) for the account named [name] with the
     * avatar [iconUrl]: an accepted login makes that account the signed-in user and is returned;
     * a refused one returns null.
     */
    public UserEntity signIn(String loginAnswer, String name, String iconUrl) {
        LoginRespDto login;
        try {
            login = new Gson().fromJson(loginAnswer, LoginRespDto.class);
        } catch (JsonParseException e) {
            login = null;
        }
        if (login == null || !"200".equals(login.getCode()) || login.getData() == null) {
            Log.e("LoginManager", "login refused: " + (login == null ? null : login.getDesc()));
            return null;
        }
        UserEntity user = new UserEntity();
        user.setOpenid(login.getData().getOpenId());
        user.setName(name);
        user.setIconurl(iconUrl);
        // Only the server's member status makes an advanced user ("V"); anyone else is "C".
        user.setUserType("1".equals(login.getData().getMemberStatus()) ? "V" : "C");
        userLiveData.postValue(user);
        UiStateHolder.instance.uiState.i(user);
        return user;
    }
}
