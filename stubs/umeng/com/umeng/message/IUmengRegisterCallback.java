// Plain stand-in for the Umeng push service's registration callback (not rebuilt here).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
