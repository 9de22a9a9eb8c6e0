package account;

import androidx.lifecycle.q_2;

import com.peldelin.todolist.plan.wish.data.entity.UserEntity;
import com.peldelin.todolist.plan.wish.data.web.DownloadRespDto;

/**
 * The signed-in account of the server login (WeChat): null while nobody is signed in. The sign-in
 * result sets it; the login, invite and delete-account screens read and observe it.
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
}
