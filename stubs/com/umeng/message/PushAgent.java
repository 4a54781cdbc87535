// Stand-in for Umeng push's PushAgent: there is no push service here. register() reports this install's device
// token (made once, kept in SharedPreferences); openMessage() is how a test delivers a message and opens it,
// which runs the click handler the app set.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import com.umeng.message.api.UPushMessageHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UPushMessageHandler clickHandler;
    private int badgeNum;

    private PushAgent(Context context) { this.context = context; }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new PushAgent(app);
        return instance;
    }

    public void register(UPushRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.nanoTime());
            prefs.edit().putString("device_token", token).commit();
        }
        // Runs on the caller's thread before register() returns; Umeng reports registration
        // asynchronously.
        callback.onSuccess(token);
    }

    public void setNotificationClickHandler(UPushMessageHandler handler) { clickHandler = handler; }

    public void setBadgeNum(int num) { badgeNum = num; }
    public int getBadgeNum() { return badgeNum; }

    public void onAppStart() {}

    /** Test only: a message with these extras is delivered and the user opens its notification. */
    public void openMessage(Map<String, String> extra) {
        badgeNum++;
        if (clickHandler != null) clickHandler.handleMessage(context, new UMessage(extra));
    }
}
