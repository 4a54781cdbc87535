// Stand-in for Umeng's vivo push channel registrar: the vendor service can't be had; it only records the call.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static volatile boolean registered;

    public static void register(Context context) { registered = true; }
}
