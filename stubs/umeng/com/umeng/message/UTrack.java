// Plain stand-in for the Umeng push service's alias tracking (not rebuilt here).
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
