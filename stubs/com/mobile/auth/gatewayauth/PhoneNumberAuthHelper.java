// Stand-in for Aliyun one-click login (carrier gateway + native code, not available here). It answers from the
// device's state: without a ready SIM whose number is known it fails with 600007 (unsupported, the app offers SMS
// login); otherwise the environment check answers 600024 and getLoginToken 600000 with a one-time token that the
// stand-in server (POST <server>/stub/gateway/token) issues for that number. Results arrive on the main thread.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private TokenResultListener listener;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.context = context.getApplicationContext();
        instance.listener = listener;
        return instance;
    }

    // No auth page is shown, so the key, the page style and closing the page change nothing.
    public void setAuthSDKInfo(String info) { }
    public void setAuthPageUseDayLight(boolean dayLight) { }
    public void setAuthUIConfig(AuthUIConfig config) { }
    public void quitLoginPage() { }

    public void checkEnvAvailable(int type) {
        if (phoneNumber() == null) fail("600007", "未检测到sim卡或本机号码");
        else answer(true, result("600024", "终端支持认证", null));
    }

    /**
     * The token comes straight back as 600000 with no page, so the 600001 that the SDK sends when
     * its auth page opens never arrives here.
     */
    public void getLoginToken(Context context, int timeoutMs) {
        String phone = phoneNumber();
        if (phone == null) { fail("600007", "未检测到sim卡或本机号码"); return; }
        new Thread(() -> {
            String token = null;
            try {
                String base = System.getProperty("stickyball.server", "http://127.0.0.1:18080/");
                HttpURLConnection c = (HttpURLConnection) new URL(new URL(base), "stub/gateway/token").openConnection();
                c.setConnectTimeout(timeoutMs);
                c.setReadTimeout(timeoutMs);
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(new JSONObject().put("phone", phone).toString().getBytes(StandardCharsets.UTF_8));
                }
                if (c.getResponseCode() == 200) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    try (InputStream in = c.getInputStream()) { in.transferTo(buf); }
                    JSONObject body = new JSONObject(buf.toString("UTF-8"));
                    JSONObject data = body.optJSONObject("data");
                    if (body.optInt("code", -1) == 0 && data != null) token = data.optString("token", null);
                }
            } catch (Exception ignored) {
            }
            if (token == null) fail("600011", "获取token失败");
            else answer(true, result("600000", "获取token成功", token));
        }, "gatewayauth").start();
    }

    private String phoneNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) return null;
            // The SDK gets the number from the carrier over mobile data. Here it comes from
            // getLine1Number, which is null or empty on many SIMs. Without phone permission it
            // throws SecurityException, caught below, so both cases end in 600007.
            String number = tm.getLine1Number();
            return number == null || number.isEmpty() ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    private void fail(String code, String msg) { answer(false, result(code, msg, null)); }

    private static String result(String code, String msg, String token) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).putOpt("token", token).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void answer(boolean success, String json) {
        TokenResultListener l = listener;
        main.post(() -> { if (success) l.onTokenSuccess(json); else l.onTokenFailed(json); });
    }
}
