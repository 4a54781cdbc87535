// Stand-in for Umeng's oppo push channel registrar: the vendor service can't be had; the call does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {}
}
