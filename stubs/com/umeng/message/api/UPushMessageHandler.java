// Stand-in for Umeng push's message handler (the notification click handler set on PushAgent).
package com.umeng.message.api;

import android.content.Context;
import com.umeng.message.entity.UMessage;

public interface UPushMessageHandler {
    void handleMessage(Context context, UMessage message);
}
