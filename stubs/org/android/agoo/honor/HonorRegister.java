// Stand-in for Umeng's honor push channel registrar: the vendor service can't be had; it only records the call.
package org.android.agoo.honor;

import android.content.Context;

public class HonorRegister {
    public static volatile boolean registered;

    public static void register(Context context) { registered = true; }
}
