package cn.obnotra.iov.app.data.content;

/**
 * The gesture password that guards a user's driving tracks, as stored in the trace_password table
 * of OpenHelperUserData.
 */
public class TracePassword {
    public static final String TABLE_NAME = "trace_password";

    public static final String COL_USER_ID = "user_id";
    public static final String COL_PASSWORD = "password";

    private final String mPassword;

    /**
     * @param password the stored password, or null when none is set
     */
    public TracePassword(String password) {
        mPassword = password;
    }

    public boolean isPasswordSetted() {
        return mPassword != null && !mPassword.isEmpty();
    }
}
