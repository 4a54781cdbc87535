// Stand-in for Umeng's xiaomi push channel registrar: the vendor service can't be had; the call does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey, boolean enable) {}
}
