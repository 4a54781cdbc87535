// Stand-in for Umeng push's register callback.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);
    void onFailure(String errorCode, String errorMessage);
}
