package session;

/**
 * Stand-in for the China channel's third-party sign-in session (the sign-in SDK is not part of
 * this build): no session is ever opened, so instance stays null.
 */
public final class LoginSession {

    /** The open sign-in session, or null when there is none. */
    public static LoginSession instance;

    private LoginSession() {
    }
}
