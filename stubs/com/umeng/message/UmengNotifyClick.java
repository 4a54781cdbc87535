// Stand-in for Umeng push's UmengNotifyClick: reads the message a vendor notification carries in the
// intent extra "body" (JSON {"extra":{key:value,...}}) and hands it to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import com.umeng.message.entity.UMessage;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UmengNotifyClick {
    public abstract void onMessage(UMessage msg);

    public void onCreate(Activity activity, Intent intent) { handle(intent); }

    public void onNewIntent(Intent intent) { handle(intent); }

    private void handle(Intent intent) {
        String body = intent == null ? null : intent.getStringExtra("body");
        if (body == null) return;
        Map<String, String> extra = new HashMap<>();
        try {
            JSONObject json = new JSONObject(body).optJSONObject("extra");
            if (json != null) for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            return;
        }
        onMessage(new UMessage(extra));
    }
}
