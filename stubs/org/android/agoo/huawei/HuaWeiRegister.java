// Stand-in for Umeng's huawei push channel registrar: the vendor service can't be had; it only records the call.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static volatile boolean registered;

    public static void register(Context context) { registered = true; }
}
