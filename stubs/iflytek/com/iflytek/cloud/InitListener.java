// Stands in for the iFlytek speech SDK (MSC), a device/cloud service that is not rebuilt here.
package com.iflytek.cloud;

/**
 * Told once the engine is ready (code ErrorCode.SUCCESS) or failed to start.
 */
public interface InitListener {
    void onInit(int code);
}
