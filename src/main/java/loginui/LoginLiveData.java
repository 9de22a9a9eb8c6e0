package loginui;

import androidx.lifecycle.K_2;

import com.peldelin.todolist.plan.wish.data.entity.UserEntity;

/** The login screen's state holders: the sign-in result and the signed-in account (null: none yet). */
public final class LoginLiveData {

    /** True once a sign-in has succeeded, false when it failed. */
    public static final K_2<Boolean> loginState = new K_2<>();

    /** The account of the last sign-in. */
    public static final K_2<UserEntity> accountState = new K_2<>();

    private LoginLiveData() {
    }
}
