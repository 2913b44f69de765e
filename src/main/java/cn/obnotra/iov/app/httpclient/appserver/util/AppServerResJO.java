package cn.obnotra.iov.app.httpclient.appserver.util;

/**
 * Every app server reply: code 0 is success, otherwise msg says why the server refused.
 */
public class AppServerResJO {
    public int code;
    public String msg;

    public String getMsg() {
        return msg;
    }

    /**
     * The reply's code: 0 for success, else why the server refused.
     */
    public int getError() {
        return code;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
