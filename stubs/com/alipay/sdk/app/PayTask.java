// Stand-in for the Alipay SDK's PayTask (a billing service that can't be had here). payV2 answers unpaid
// (resultStatus 6001, user cancelled) unless a test's own call has set payNextForTest; only then does it tell the
// stand-in server that the order is paid (POST <server>/stub/alipay/notify with the order string) and answer 9000
// when the server accepted it. The switch holds for one payV2 call; nothing outside tests sets it.
package com.alipay.sdk.app;

import android.app.Activity;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class PayTask {
    /** Test only: the next payV2 call pays. */
    public static volatile boolean payNextForTest;

    public PayTask(Activity activity) { }

    /**
     * showLoading is ignored here; the real payV2 can show a loading view.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean pay = payNextForTest;
        payNextForTest = false;
        if (!pay) return result("6001", "用户中途取消");
        return notifyPaid(orderInfo) ? result("9000", "") : result("4000", "订单支付失败");
    }

    private static boolean notifyPaid(String orderInfo) {
        try {
            String base = System.getProperty("stickyball.server", "http://127.0.0.1:18080/");
            HttpURLConnection c = (HttpURLConnection) new URL(new URL(base), "stub/alipay/notify").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) { out.write(orderInfo.getBytes(StandardCharsets.UTF_8)); }
            if (c.getResponseCode() != 200) return false;
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) { in.transferTo(buf); }
            return new JSONObject(buf.toString("UTF-8")).optInt("code", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static Map<String, String> result(String status, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", status);
        map.put("result", "");
        map.put("memo", memo);
        return map;
    }
}
