/*
 * Plain holder for four account strings, each with its own getter and setter. Nothing is checked
 * or derived, so a field stays null until its setter runs, a null argument clears it, and a later
 * set replaces an earlier one.
 */
package cn.obnotra.iov.app.data.content;

/**
 * The logged-in account as the login reply gives it.
 */
public class Account {
    private String mUserId;
    private String mSessionId;
    private String mKartorNum;
    private String mMobileNum;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public String getKartorNum() {
        return mKartorNum;
    }

    public void setKartorNum(String kartorNum) {
        mKartorNum = kartorNum;
    }

    public String getMobileNum() {
        return mMobileNum;
    }

    public void setMobileNum(String mobileNum) {
        mMobileNum = mobileNum;
    }
}
