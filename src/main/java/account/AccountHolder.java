package account;

/**
 * The account provider that the China channel's screens ask for: the server login's account
 * holder (LoginManager), which every build has; its signed-in user is LoginManager's currentUser.
 */
public final class AccountHolder {
    public static final LoginManager provider = LoginManager.instance;

    private AccountHolder() {
    }
}
