// Stand-in for Umeng's huawei push channel registrar: the vendor service can't be had; the call does nothing.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {}
}
