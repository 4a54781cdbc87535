// Stand-in for Aliyun one-click login's result listener: each result is a JSON string (see model.TokenRet).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String json);
    void onTokenFailed(String json);
}
