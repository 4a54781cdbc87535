// Stand-in for Umeng's oppo push channel registrar: the vendor service can't be had; it only records the call.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static volatile boolean registered;

    public static void register(Context context, String appKey, String appSecret) { registered = true; }
}
