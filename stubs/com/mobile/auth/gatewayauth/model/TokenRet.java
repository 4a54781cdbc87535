// Stand-in for Aliyun one-click login's result model, parsed from the listener's JSON.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only code and token, whereas the SDK's model also has msg.
 */
public class TokenRet {
    private String code;
    private String token;

    public static TokenRet fromJson(String json) {
        TokenRet ret = new TokenRet();
        try {
            JSONObject o = new JSONObject(json == null ? "{}" : json);
            ret.code = o.optString("code");
            ret.token = o.optString("token");
        } catch (JSONException ignored) {
        }
        return ret;
    }

    public String getCode() { return code; }
    public String getToken() { return token; }
}
