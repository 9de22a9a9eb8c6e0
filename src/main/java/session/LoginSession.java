package session;

import com.lp.channel.china.ChinaHandle;

/**
 * The China channel's sign-in session: the channel's handle (com.lp.channel.hw.HWHandle for
 * Huawei) while one is open. This build is the Google channel's, which opens none, so instance
 * stays null and the login screen reports that sign-in is unavailable.
 */
public final class LoginSession {

    /** The open sign-in session, or null when there is none. */
    public static LoginSession instance;

    /** The channel's handle that the login screen hands its sign-in to. */
    public final ChinaHandle handle;

    public LoginSession(ChinaHandle handle) {
        this.handle = handle;
    }
}
