// Stand-in for Umeng's vivo push channel registrar: the vendor service can't be had; the call does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {}
}
