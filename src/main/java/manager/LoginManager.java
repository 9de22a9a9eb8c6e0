package manager;

import androidx.lifecycle.K_2;

import app.habits.UiStateHolder;

import com.peldelin.todolist.plan.wish.data.entity.UserEntity;
import com.peldelin.todolist.plan.wish.data.web.DownloadRespDto;

/**
 * The account state the older backup screen reads: the signed-in user (the app's one signed-in
 * user value, UiStateHolder.uiState) and the last cloud backup list the server sent.
 */
public final class LoginManager {
    public static final LoginManager instance = new LoginManager();

    @SuppressWarnings("unchecked")
    public final K_2<UserEntity> userInfo = (K_2<UserEntity>) UiStateHolder.instance.uiState;

    public final K_2<DownloadRespDto> backupInfo = new K_2<>();

    private LoginManager() {
    }
}
